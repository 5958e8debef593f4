package com.ixdavio.customviews.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixdavio.R;

/**
 * 退款原因弹窗，关闭按钮的点击交给调用者
 */
public class BackReasonPopupwindow extends PopupWindow {

    public BackReasonPopupwindow(Context context, View.OnClickListener onClickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_back_reason, null);
        view.findViewById(R.id.backReason_closeTv).setOnClickListener(onClickListener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.AnimBottom);
    }
}
