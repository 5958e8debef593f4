/*
 * Fills each item_babys row from a BabysListEntity.DataBean, showing a time line, a head image and
 * a name, and skips binding when the item is null. Its view lookup answers null for a null
 * RecyclerView instead of passing the call to the base adapter.
 */
package com.ixdavio.adapter.xuanpin;

import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.R;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.entity.BabysListEntity;

public class BabysAdapter extends BaseQuickAdapter<BabysListEntity.DataBean, MyBaseViewHolder> {

    public BabysAdapter() {
        super(R.layout.item_babys, null);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, BabysListEntity.DataBean dataBean) {

        if (dataBean != null) {
            int position = helper.getAdapterPosition();
            int type = dataBean.getType();
            // Type 1 shows a fixed VIP message in the time slot. Any other type, such as 0 or 2,
            // shows the registration time after its label.
            if (type == 1) {
                helper.setText(R.id.item_babys_timeId, "你也是自己的VIP");
            } else {
                helper.setText(R.id.item_babys_timeId, "注册时间：" + dataBean.getReg_time());
            }
            helper.setImage(R.id.item_babys_headImgId, dataBean.getHeadimgurl(), mContext, 7);
            helper.setText(R.id.item_babys_phoneTvId, dataBean.getName());
        }
    }

    @Nullable
    @Override
    public View getViewByPosition(RecyclerView recyclerView, int position, @IdRes int viewId) {
        // With no RecyclerView there is nothing to search, so the caller gets null rather than a
        // delegated lookup.
        if (recyclerView == null) {
            return null;
        }
        return super.getViewByPosition(recyclerView, position, viewId);
    }
}
