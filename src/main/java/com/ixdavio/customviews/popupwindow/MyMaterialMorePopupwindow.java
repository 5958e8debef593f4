package com.ixdavio.customviews.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixdavio.R;
import com.ixdavio.entity.mine.MyMaterialEntity;

/**
 * 我的素材的更多操作：二维码、保存素材、删除素材、取消。记住是哪一条素材，点击交给调用者
 */
public class MyMaterialMorePopupwindow extends PopupWindow {
    private MyMaterialEntity.DataBean dataBean;
    private int position;

    public MyMaterialMorePopupwindow(Context context, MyMaterialEntity.DataBean dataBean, int position, View.OnClickListener onClickListener) {
        super(context);
        this.dataBean = dataBean;
        this.position = position;
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_mymaterial_more, null);
        int[] ids = {R.id.popupMymaterialMore_erweimalTv, R.id.popupMymaterialMore_saveTv,
                R.id.popupMymaterialMore_deleteTv, R.id.popupMymaterialMore_cancelTv};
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

    public MyMaterialEntity.DataBean getDataBean() {
        return dataBean;
    }

    public int getPosition() {
        return position;
    }
}
