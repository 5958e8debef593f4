/*
 * Shows share-record rows of ShareRecordEntity.DataBean in item_share_record through
 * BaseQuickAdapter's convert callback. Each bind resets four text colors to black and then writes
 * the phone, consignee, order status and add time. An empty field is replaced with blank spaces,
 * so a reused row never shows values left over from another record.
 */
package com.ixdavio.adapter.shop;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.R;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.entity.shop.ShareRecordEntity;
import com.ixdavio.utils.StringUtils;

/**
 *分享记录item类
 */
public class ShareRecordAdapter extends BaseQuickAdapter<ShareRecordEntity.DataBean, MyBaseViewHolder> {

    /**
     * Every row uses item_share_record, and no initial data list is passed to the base adapter.
     */
    public ShareRecordAdapter() {
        super(R.layout.item_share_record, null);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, final ShareRecordEntity.DataBean item) {

        // The colors are set again on each bind, so a reused view always starts from the same
        // black text whatever it showed before.
        if (item != null){
            helper.getAdapterPosition();
            ((TextView)(helper.getView(R.id.itemShareRecord_phoneTv))).setTextColor(mContext.getResources().getColor(R.color.textColorBlack));

            ((TextView)(helper.getView(R.id.itemShareRecord_nameTv))).setTextColor(mContext.getResources().getColor(R.color.textColorBlack));

            ((TextView)(helper.getView(R.id.itemShareRecord_statusTv))).setTextColor(mContext.getResources().getColor(R.color.textColorBlack));

            ((TextView)(helper.getView(R.id.itemShareRecord_timeTv))).setTextColor(mContext.getResources().getColor(R.color.textColorBlack));
            // An empty phone or consignee becomes two spaces, while an empty status or time
            // becomes one space. This keeps each TextView non-empty but visually blank.
            if (!StringUtils.isEmpty(item.getMobile_phone())){
                helper.setText(R.id.itemShareRecord_phoneTv,item.getMobile_phone());
            }else {
                helper.setText(R.id.itemShareRecord_phoneTv,"  ");
            }
            if (!StringUtils.isEmpty(item.getConsignee())){
                helper.setText(R.id.itemShareRecord_nameTv,item.getConsignee());
            }else {
                helper.setText(R.id.itemShareRecord_nameTv,"  ");
            }
            if (!StringUtils.isEmpty(item.getOrder_status())){
                helper.setText(R.id.itemShareRecord_statusTv,item.getOrder_status());
            }else {
                helper.setText(R.id.itemShareRecord_statusTv," ");
            }
            if (!StringUtils.isEmpty(item.getAdd_time())){
                helper.setText(R.id.itemShareRecord_timeTv,item.getAdd_time());
            }else {
                helper.setText(R.id.itemShareRecord_timeTv," ");
            }
        }

    }

}
