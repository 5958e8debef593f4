/*
 * Bottom popup with the shop share layout; the friend, moments group, poster, link and cancel
 * views all report to one listener keyed by view id.
 */
package com.ixdavio.customviews.popupwindow;

import android.content.Context;
import android.view.View;

import com.ixdavio.R;

/**
 * 分享店铺：微信好友、朋友圈、二维码海报、复制链接，点击交给调用者
 */
public class ShopSharePopupwindow extends BottomPopupwindow {

    public ShopSharePopupwindow(Context context, View.OnClickListener onClickListener) {
        super(context, R.layout.popupwindow_shop_share, onClickListener,
                R.id.shareShop_popupFriend, R.id.shareShop_wx_group, R.id.shareShop_popupErweima,
                R.id.shareShop_popupUrl, R.id.popupShopShare_cancelImg);
    }
}
