package com.ixdavio.customviews.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixdavio.R;

/**
 * 分享店铺：微信好友、朋友圈、二维码海报、复制链接，点击交给调用者
 */
public class ShopSharePopupwindow extends PopupWindow {

    public ShopSharePopupwindow(Context context, View.OnClickListener onClickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_shop_share, null);
        int[] ids = {R.id.shareShop_popupFriend, R.id.shareShop_wx_group, R.id.shareShop_popupErweima,
                R.id.shareShop_popupUrl, R.id.popupShopShare_cancelImg};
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
