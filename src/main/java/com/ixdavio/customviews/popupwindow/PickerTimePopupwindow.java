package com.ixdavio.customviews.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixdavio.R;

/**
 * 选择日期：年、月、日三个滚轮，取消和确定，点击交给调用者
 */
public class PickerTimePopupwindow extends PopupWindow {

    public PickerTimePopupwindow(Activity context, View.OnClickListener onClickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_picker_time, null);
        view.findViewById(R.id.popupPicker_cancel).setOnClickListener(onClickListener);
        view.findViewById(R.id.popupPicker_confirm).setOnClickListener(onClickListener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.AnimBottom);
    }
}
