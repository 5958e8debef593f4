/*
 * Binds each TebiEntity.DataBean.TbBean into an item_tebi row through BaseQuickAdapter, which
 * calls convert once for each row it shows. The caller picks one display mode for the whole list
 * with setFlag. On every bind, convert reads that mode to choose the status text, flag image and
 * background. It then fills in the name, the whole-number amount and the validity range from the
 * bean.
 */
package com.ixdavio.adapter.tebi;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.R;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.entity.TebiEntity;
import com.ixdavio.utils.StringUtils;

public class TebiListAdapter extends BaseQuickAdapter<TebiEntity.DataBean.TbBean,
        MyBaseViewHolder> {
    /**
     * Display mode shared by all rows: 1, 2 or 3 selects a status look in convert. It starts at 0,
     * which matches no case.
     */
    private int flag;

    /**
     * Rows already bound keep their old look until the adapter rebinds them, because the value is
     * only read inside convert.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public TebiListAdapter() {
        super(R.layout.item_tebi, null);

    }
    @Override
    protected void convert(final MyBaseViewHolder holder, final TebiEntity.DataBean
            .TbBean dataBean) {
        if(dataBean!=null){
            //数据预处理代码-------
            int position = holder.getAdapterPosition();
            //--------------------
            holder.getView(R.id.itemTebi_inviteTv).setVisibility(View.GONE);
            // For any flag other than 1, 2 or 3, including the default 0, the status text, flag
            // image and background are not set here.
            switch (flag) {
                case 1://未使用
                    holder.setText(R.id.itemTebi_timeTv,"未使用");
                    holder.getView(R.id.item_tebi_flagImg).setVisibility(View.GONE);
                    holder.getView(R.id.item_tebi_backLinear).setBackgroundResource
                            (R.mipmap.tebi_bg);
                    break;
                case 2://未生效
                    holder.setText(R.id.itemTebi_timeTv,"未生效");
                    holder.getView(R.id.item_tebi_flagImg).setVisibility(View.VISIBLE);
                    holder.setImage(R.id.item_tebi_flagImg,R.mipmap.tebi_noforce);
                    holder.getView(R.id.item_tebi_backLinear).setBackgroundResource(R.mipmap
                            .tebi_bg);
                    break;
                case 3://已失效
                    holder.setText(R.id.itemTebi_timeTv,"已失效");
                    holder.getView(R.id.item_tebi_flagImg).setVisibility(View.VISIBLE);
                    // An expired entry shows the used image when it has an order_id and the
                    // overdue image when order_id is empty.
                    if(StringUtils.isEmpty(dataBean.getOrder_id())){
                        holder.setImage(R.id.item_tebi_flagImg,R.mipmap.coupon_overd);
                    }else{
                        holder.setImage(R.id.item_tebi_flagImg,R.mipmap.coupon_used);
                    }
                    holder.getView(R.id.item_tebi_backLinear).setBackgroundResource
                            (R.mipmap.tebi_bg_02);
                    break;
            }
            //赋值----------------------
            if(!StringUtils.isEmpty(dataBean.getType_name())){
                holder.setText(R.id.itemTebi_nameTv,dataBean.getType_name());
            }else {
                holder.setText(R.id.itemTebi_nameTv, "");
            }
            if(!StringUtils.isEmpty(dataBean.getTb_money())){
                // tb_money must parse as a float. The cast truncates toward zero, so "12.9" shows
                // as 12 and "-0.5" shows as 0.
                float moneyFloat=Float.valueOf(dataBean.getTb_money());
                holder.setText(R.id.itemTebi_moneyTv, ""+(int)moneyFloat);
            }else {
                holder.setText(R.id.itemTebi_moneyTv, "0");
            }
            // Both times are joined exactly as the bean gives them, so a null start or end time
            // prints as the text "null".
            holder.setText(R.id.itemTebi_maxtimeTv,dataBean.getStart_time()+"至"+dataBean
                    .getEnd_time()+"有效");
        }
    }

}
