/*
 * Bottom popup for the saved notice, wiring only its cancel image to the caller's click listener.
 */
package com.ixdavio.customviews.popupwindow;

import android.content.Context;
import android.view.View;

import com.ixdavio.R;

/**
 * 图文已保存的提示，关闭按钮的点击交给调用者
 */
public class GoodDetailSavePopupwindow extends BottomPopupwindow {

    public GoodDetailSavePopupwindow(Context context, View.OnClickListener onClickListener) {
        super(context, R.layout.popupwindow_good_detail_save, onClickListener, R.id.popupGoodDetailSave_cancelImg);
    }
}
