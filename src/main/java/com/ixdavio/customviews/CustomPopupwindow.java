/*
 * Passes a content view, width, height and focus flag unchanged to PopupWindow's matching
 * constructor and adds no behaviour of its own.
 */
package com.ixdavio.customviews;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出框：内容View、宽高（-1为MATCH_PARENT）和是否获取焦点
 */
public class CustomPopupwindow extends PopupWindow {

    public CustomPopupwindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
