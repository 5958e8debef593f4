/*
 * Base for bottom popups: inflates a layout, wires the listed view ids to one click listener, and
 * shows it at full width and content height, focusable, with the AnimBottom style. Subclasses only
 * choose the layout and the ids.
 */
package com.ixdavio.customviews.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixdavio.R;

/**
 * 从底部弹出的框：布局layoutId，宽度铺满、高度随内容、透明背景；ids这些View的点击交给调用者
 */
public class BottomPopupwindow extends PopupWindow {
    public BottomPopupwindow(Context context, int layoutId, View.OnClickListener onClickListener, int... ids) {
        super(context);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        // Every id must exist in the inflated layout; a null from findViewById would throw here.
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(onClickListener);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.AnimBottom);
    }
}
