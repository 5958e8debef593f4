/*
 * Bottom popup with the goods promotion layout, wiring only the cancel view to the caller's click
 * listener.
 */
package com.ixdavio.customviews.popupwindow;

import android.content.Context;
import android.view.View;

import com.ixdavio.R;

/**
 * 商品的促销活动列表，关闭按钮的点击交给调用者
 */
public class GoodDetailActivityPopupwindow extends BottomPopupwindow {

    public GoodDetailActivityPopupwindow(Context context, View.OnClickListener onClickListener) {
        super(context, R.layout.popupwindow_good_detail_activity, onClickListener, R.id.popupActivity_cancel);
    }
}
