/*
 * Popup listing four sort choices, each row wired to the caller's click listener, shown at full
 * width and content height with a transparent background. It repeats BottomPopupwindow's setup
 * itself but sets no animation style.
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
 * 商品排序：默认、返利、价格从高到低、价格从低到高，点击交给调用者
 */
public class SortPopupwindow extends PopupWindow {

    public SortPopupwindow(Context context, View.OnClickListener onClickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_sort, null);
        // Every id must be present in popupwindow_sort, since a missing view would make
        // findViewById return null.
        int[] ids = {R.id.sortPopup_defaultLinear, R.id.sortPopup_profitLinear, R.id.sortPopup_priceDownLinear,
                R.id.sortPopup_priceUpLinear};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(onClickListener);
        }
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
