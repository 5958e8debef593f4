package com.ixdavio.customviews.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixdavio.R;

/**
 * 商品分享：微信好友（小程序）、朋友圈、二维码海报、复制链接，点击交给调用者
 */
public class GoodDetailSharePopupwindow extends PopupWindow {

    public GoodDetailSharePopupwindow(Context context, View.OnClickListener onClickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_good_detail_share, null);
        int[] ids = {R.id.shareShop_popupFriend, R.id.shareShop_wx_group, R.id.shareShop_popupErweima,
                R.id.shareShop_goodsUrl, R.id.popupGoodDetailShare_cancelImg};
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
