/*
 * Bottom popup with the brand share layout; the friend, moments group, link and cancel views all
 * report to one listener, which tells them apart by view id.
 */
package com.ixdavio.customviews.popupwindow;

import android.content.Context;
import android.view.View;

import com.ixdavio.R;

/**
 * 链接分享（品牌、邀请宝宝）：微信好友、朋友圈、复制链接，点击交给调用者
 */
public class BrandSharePopupwindow extends BottomPopupwindow {

    public BrandSharePopupwindow(Context context, View.OnClickListener onClickListener) {
        super(context, R.layout.popupwindow_brand_share, onClickListener,
                R.id.shareShop_popupFriend, R.id.shareShop_wx_group, R.id.shareShop_popupUrl,
                R.id.popupBrandShare_cancelImg);
    }
}
