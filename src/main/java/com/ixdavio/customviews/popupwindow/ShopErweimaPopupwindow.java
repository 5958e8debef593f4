/*
 * Bottom popup with the shop poster layout, reusing the goods poster ids for its save area and
 * cancel image, both sent to the caller's listener.
 */
package com.ixdavio.customviews.popupwindow;

import android.content.Context;
import android.view.View;

import com.ixdavio.R;

/**
 * 店铺二维码海报：店名、介绍和店铺二维码，保存到相册或关闭，点击交给调用者
 */
public class ShopErweimaPopupwindow extends BottomPopupwindow {

    public ShopErweimaPopupwindow(Context context, View.OnClickListener onClickListener) {
        super(context, R.layout.popupwindow_shop_erweima, onClickListener,
                R.id.popupGoodErweima_saveImgRelative, R.id.popupGoodErweima_cancelImg);
    }
}
