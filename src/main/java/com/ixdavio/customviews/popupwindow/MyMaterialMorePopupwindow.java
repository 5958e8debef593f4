/*
 * Bottom popup of actions for one material item, wiring its four action views to the caller's
 * listener.
 */
package com.ixdavio.customviews.popupwindow;

import android.content.Context;
import android.view.View;

import com.ixdavio.R;
import com.ixdavio.entity.mine.MyMaterialEntity;

/**
 * 我的素材的更多操作：二维码、保存素材、删除素材、取消。记住是哪一条素材，点击交给调用者
 */
public class MyMaterialMorePopupwindow extends BottomPopupwindow {
    /**
     * The shared click listener only receives the tapped View, so it reads the item and its list
     * position back through these getters.
     */
    private MyMaterialEntity.DataBean dataBean;
    private int position;

    public MyMaterialMorePopupwindow(Context context, MyMaterialEntity.DataBean dataBean, int position, View.OnClickListener onClickListener) {
        super(context, R.layout.popupwindow_mymaterial_more, onClickListener,
                R.id.popupMymaterialMore_erweimalTv, R.id.popupMymaterialMore_saveTv,
                R.id.popupMymaterialMore_deleteTv, R.id.popupMymaterialMore_cancelTv);
        this.dataBean = dataBean;
        this.position = position;
    }

    public MyMaterialEntity.DataBean getDataBean() {
        return dataBean;
    }

    public int getPosition() {
        return position;
    }
}
