package com.ixdavio.customviews.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixdavio.R;

/**
 * 店铺二维码海报：店名、介绍和店铺二维码，保存到相册或关闭，点击交给调用者
 */
public class ShopErweimaPopupwindow extends PopupWindow {

    public ShopErweimaPopupwindow(Context context, View.OnClickListener onClickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_shop_erweima, null);
        view.findViewById(R.id.popupGoodErweima_saveImgRelative).setOnClickListener(onClickListener);
        view.findViewById(R.id.popupGoodErweima_cancelImg).setOnClickListener(onClickListener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.AnimBottom);
    }
}
