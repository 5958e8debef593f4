package com.ixdavio.customviews.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixdavio.R;

/**
 * 选择商品属性和数量：图片、价格、库存、属性列表、数量加减，加入购物车或立即购买，点击交给调用者
 */
public class GoodSizePopupwindow extends PopupWindow {

    public GoodSizePopupwindow(Context context, View.OnClickListener onClickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_good_size, null);
        int[] ids = {R.id.goodsRule_minusRelative, R.id.goodsRule_addRelative, R.id.popupGoodRule_cancel,
                R.id.popupGoodRule_addCart, R.id.popupGoodRule_buy};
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
