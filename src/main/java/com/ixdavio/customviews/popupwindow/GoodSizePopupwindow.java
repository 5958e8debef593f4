/*
 * Bottom popup with the goods option layout; the minus, plus, cancel, add to cart and buy views
 * report to one listener, and this class holds no quantity or option state.
 */
package com.ixdavio.customviews.popupwindow;

import android.content.Context;
import android.view.View;

import com.ixdavio.R;

/**
 * 选择商品属性和数量：图片、价格、库存、属性列表、数量加减，加入购物车或立即购买，点击交给调用者
 */
public class GoodSizePopupwindow extends BottomPopupwindow {

    public GoodSizePopupwindow(Context context, View.OnClickListener onClickListener) {
        super(context, R.layout.popupwindow_good_size, onClickListener,
                R.id.goodsRule_minusRelative, R.id.goodsRule_addRelative, R.id.popupGoodRule_cancel,
                R.id.popupGoodRule_addCart, R.id.popupGoodRule_buy);
    }
}
