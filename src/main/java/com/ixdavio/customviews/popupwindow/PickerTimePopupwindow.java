/*
 * Bottom popup with the date wheel layout; only cancel and confirm are wired to the listener, and
 * this class does not read the wheels.
 */
package com.ixdavio.customviews.popupwindow;

import android.app.Activity;
import android.view.View;

import com.ixdavio.R;

/**
 * 选择日期：年、月、日三个滚轮，取消和确定，点击交给调用者
 */
public class PickerTimePopupwindow extends BottomPopupwindow {

    public PickerTimePopupwindow(Activity context, View.OnClickListener onClickListener) {
        super(context, R.layout.popupwindow_picker_time, onClickListener,
                R.id.popupPicker_cancel, R.id.popupPicker_confirm);
    }
}
