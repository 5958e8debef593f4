/*
 * Shows the coupons available for an order on the item_tebi layout, with its flag image and time
 * line hidden. Each row has a type name, a minimum-spend label, a whole-number amount and a
 * validity range. Amounts arrive as strings and are parsed to float, then truncated to int before
 * display. Row taps reach OnItemClickListener with the row's position. The list is kept by
 * reference, and addAll, clear and removeItem change it in place.
 */
package com.ixdavio.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavio.R;
import com.ixdavio.entity.order.OrderCommitEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class CouponChooseAdapter extends RecyclerView.Adapter<CouponChooseAdapter.ViewHolder> {

    private List<OrderCommitEntity.DataBean.BonusBean> datas;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<OrderCommitEntity.DataBean.BonusBean> getDatas() {
        return datas;
    }

    public CouponChooseAdapter(List<OrderCommitEntity.DataBean.BonusBean> data, Context context) {
        this.datas = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public CouponChooseAdapter(List<OrderCommitEntity.DataBean.BonusBean> data, Context context, OnItemClickListener listener) {
        this.datas = data;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_tebi, parent, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderCommitEntity.DataBean.BonusBean dataBean = datas.get(position);
        if (dataBean != null) {
            // These are set on every bind, so a recycled row always shows coupon_bg and no flag.
            holder.flagImg.setVisibility(View.GONE);
            holder.blackLinear.setBackgroundResource(R.mipmap.coupon_bg);
            // Empty fields reset to "" or "0", so a recycled row does not keep the previous
            // coupon's text.
            if(!StringUtils.isEmpty(dataBean.getType_name())) {
                holder.nameTv.setText(dataBean.getType_name());
            }else {
                holder.nameTv.setText("");
            }
            if(!StringUtils.isEmpty(dataBean.getMin_goods_amount())) {
                // Float.valueOf followed by the int cast truncates toward zero: "99.90" gives 99,
                // shown as 满 99 可用. Text that is not a number throws NumberFormatException.
                float minAmount = Float.valueOf(dataBean.getMin_goods_amount());
                holder.maxTimeTv.setText("满 "+(int)minAmount+" 可用");
            }else {
                holder.maxTimeTv.setText("");
            }
            if(!StringUtils.isEmpty(dataBean.getType_money())) {
                // The amount is truncated the same way: "5.50" shows as 5, and an empty value
                // shows 0.
                float typeMoney = Float.valueOf(dataBean.getType_money());
                holder.moneyTv.setText(""+(int)typeMoney);
            }else {
                holder.moneyTv.setText("0");
            }
            // The start and end dates are joined around 至 with no empty check, so they appear
            // exactly as the getters return them.
            holder.inviteTv.setText(dataBean.getUse_start_date()+"至"+dataBean.getUse_end_date());
            holder.timeTv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnItemClickListener {

        void onItemClick(int position, View v);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView headImg,flagImg;
        private LinearLayout blackLinear;
        private TextView moneyTv,nameTv,timeTv,maxTimeTv,inviteTv;

        public ViewHolder(View view) {
            super(view);
            flagImg = view.findViewById(R.id.item_tebi_flagImg);
            blackLinear = view.findViewById(R.id.item_tebi_backLinear);
            moneyTv = view.findViewById(R.id.itemTebi_moneyTv);
            nameTv = view.findViewById(R.id.itemTebi_nameTv);
            timeTv = view.findViewById(R.id.itemTebi_timeTv);
            maxTimeTv = view.findViewById(R.id.itemTebi_maxtimeTv);
            inviteTv = view.findViewById(R.id.itemTebi_inviteTv);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the row's current layout position. A listener must come from the
            // three-argument constructor or the setter before any tap.
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }

    public void addAll(List<OrderCommitEntity.DataBean.BonusBean> dd) {
        datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        datas.remove(position);
        // An index outside the list throws from List.remove before any notification.
        notifyItemRemoved(position);
    }
}
