/*
 * Binds VIP goods into item_vip_share_little rows through BaseQuickAdapter, setting each row's
 * title, price and image. It shows or hides a right-hand divider by position parity. The buy
 * button hands the goods id, buymax and is_one_step to the hosting VipGoodsActivity.
 */
package com.ixdavio.adapter.vip;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.R;
import com.ixdavio.activity.vip.VipGoodsActivity;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.entity.vip.VipGoodsEntity;

public class VipGoodsAdapter extends BaseQuickAdapter<VipGoodsEntity.DataBean.GoodsInfoBean,
        MyBaseViewHolder> {

    public VipGoodsAdapter() {
        super(R.layout.item_vip_share_little, null);

    }

    @Override
    protected void convert(final MyBaseViewHolder holder, final VipGoodsEntity.DataBean
            .GoodsInfoBean dataBean) {
        if (dataBean != null) {
            //赋值并处理特殊事件---
            //数据预处理代码-------
            int position = holder.getAdapterPosition();
            // Even positions (0, 2, 4) show the right divider and odd positions hide it. Both
            // branches run so that a reused view never keeps an earlier state.
            if(position%2==0){
                holder.getView(R.id.item_vipShareLittle_rightDivideId).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.item_vipShareLittle_rightDivideId).setVisibility(View.GONE);
            }

            //赋值----------------------
            holder.setText(R.id.item_vipShareLittle_titleId, dataBean.getGoods_name());
            holder.setText(R.id.item_vipShareLittle_priceId, "¥" + dataBean.getShop_price());
            holder.setImage(R.id.item_vipShareLittle_imgId, dataBean.getGoods_thumb(), mContext, 0);
            // mContext must be a VipGoodsActivity, or the cast fails when the button is tapped. A
            // new listener is set on every bind so that the click uses this row's bean.
            holder.setOnClickListener(R.id.item_vipShareLittle_buyImgId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((VipGoodsActivity)mContext).showGoodRules(dataBean.getGoods_id(),dataBean.getBuymax(),dataBean.getIs_one_step());

                }
            });
        }
    }

}
