/*
 * Bottom popup with the popupwindow_tebi_share layout; the cancel image is the only view wired to
 * the listener.
 */
package com.ixdavio.customviews.popupwindow;

import android.app.Activity;
import android.view.View;

import com.ixdavio.R;

/**
 * 特币分享框：从底部弹出，点击事件交给调用者（popupTebiShare_cancelImg关闭）
 */
public class TebiSharePopupwindow extends BottomPopupwindow {

    public TebiSharePopupwindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context, R.layout.popupwindow_tebi_share, itemsOnClick, R.id.popupTebiShare_cancelImg);
    }
}
