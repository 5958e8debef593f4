/*
 * Bottom popup with the refund reason layout, wiring only the close view to the caller's click
 * listener.
 */
package com.ixdavio.customviews.popupwindow;

import android.content.Context;
import android.view.View;

import com.ixdavio.R;

/**
 * 退款原因弹窗，关闭按钮的点击交给调用者
 */
public class BackReasonPopupwindow extends BottomPopupwindow {

    public BackReasonPopupwindow(Context context, View.OnClickListener onClickListener) {
        super(context, R.layout.popupwindow_back_reason, onClickListener, R.id.backReason_closeTv);
    }
}
