/*
 * Bottom popup with the goods share layout; its five views (friend, moments group, poster, link,
 * cancel) share one listener that tells them apart by view id.
 */
package com.ixdavio.customviews.popupwindow;

import android.content.Context;
import android.view.View;

import com.ixdavio.R;

/**
 * 商品分享：微信好友（小程序）、朋友圈、二维码海报、复制链接，点击交给调用者
 */
public class GoodDetailSharePopupwindow extends BottomPopupwindow {

    public GoodDetailSharePopupwindow(Context context, View.OnClickListener onClickListener) {
        super(context, R.layout.popupwindow_good_detail_share, onClickListener,
                R.id.shareShop_popupFriend, R.id.shareShop_wx_group, R.id.shareShop_popupErweima,
                R.id.shareShop_goodsUrl, R.id.popupGoodDetailShare_cancelImg);
    }
}
