/*
 * Binds GroupAllEntity OtherBean items into the same item_groups row layout that GroupsAdapter
 * uses, through BaseQuickAdapter, starting with no data.
 */
package com.ixdavio.adapter.find;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.R;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.entity.find.GroupAllEntity;

public class GroupsMoreAdapter extends BaseQuickAdapter<GroupAllEntity.DataBean.OtherBean, MyBaseViewHolder> {


    public GroupsMoreAdapter() {
        super(R.layout.item_groups, null);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, GroupAllEntity.DataBean.OtherBean data) {

        if (data != null) {

            holder.getAdapterPosition();

            // Unlike GroupsAdapter, this writes all four views on every bind without checking for
            // empty values.
            holder.setImage(R.id.itemGroups_headImg, data.getHead_img(), mContext, 0);
            holder.setText(R.id.itemGroups_title01Tv, data.getGroup_name());
            holder.setText(R.id.itemGroups_title02Tv, data.getGroup_name());
            holder.setText(R.id.itemGroups_contentTv,"共"+data.getCount()+"条内容");



        }
    }
}
