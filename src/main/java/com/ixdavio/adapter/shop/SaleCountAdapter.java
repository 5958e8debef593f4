/*
 * Binds sales-count groups into item_sale_count rows. Each row holds a MyListView whose adapter is
 * a new SaleCountDetailAdapter over that group's list.
 */
package com.ixdavio.adapter.shop;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.R;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.customviews.views.list.MyListView;
import com.ixdavio.entity.shop.FloatItemEntity;

public class SaleCountAdapter extends BaseQuickAdapter<FloatItemEntity.DataBean,MyBaseViewHolder> {

    public SaleCountAdapter() {
        // No initial data is passed to the base adapter.
        super(R.layout.item_sale_count, null);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, FloatItemEntity.DataBean item) {
        // Null entries, and entries whose list is null or empty, get an empty nested list.
        if(item==null|| null==item.getList()|| item.getList().isEmpty()) {
            ((MyListView) helper.getView(R.id.itemFloat_listview)).setAdapter(null);
            return;
        }
        initListview(item,helper);
    }


    /**
     * A fresh adapter is created on every bind, so the recycled list view does not keep the
     * previous group's rows.
     */
    private void initListview(FloatItemEntity.DataBean dataBean,MyBaseViewHolder helper) {
        MyListView listview = (MyListView) helper.getView(R.id.itemFloat_listview);
        SaleCountDetailAdapter adapter = new SaleCountDetailAdapter(dataBean.getList(),mContext);
        listview.setAdapter(adapter);
    }
}
