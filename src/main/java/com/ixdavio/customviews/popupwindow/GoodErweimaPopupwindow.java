/*
 * Bottom popup with the goods poster layout; only the save area and the cancel image are wired to
 * the caller's click listener.
 */
package com.ixdavio.customviews.popupwindow;

import android.content.Context;
import android.view.View;

import com.ixdavio.R;

/**
 * 商品二维码海报：商品图、二维码、名称和价格，保存到相册或关闭，点击交给调用者
 */
public class GoodErweimaPopupwindow extends BottomPopupwindow {

    public GoodErweimaPopupwindow(Context context, View.OnClickListener onClickListener) {
        super(context, R.layout.popupwindow_good_erweima, onClickListener,
                R.id.popupGoodErweima_saveImgRelative, R.id.popupGoodErweima_cancelImg);
    }
}
