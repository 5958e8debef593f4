/*
 * Shows the goods of an order as rows, each with a thumbnail, name, attributes, price and
 * quantity, and a button that opens ApplyAfterSaleActivity for that goods item. The caller passes
 * the goods list, which the adapter keeps by reference. The caller should also call setOrderData,
 * because each button tap sends the current order along with the row's goods_id. onBindViewHolder
 * fills rows from the list, and addAll, clear and removeItem change that same list and then notify
 * RecyclerView. Taps on the row itself, rather than on the button, go to the OnItemClickListener.
 */
package com.ixdavio.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.R;
import com.ixdavio.activity.order.ApplyAfterSaleActivity;
import com.ixdavio.entity.order.ApplyAftersaleEntity;
import com.ixdavio.entity.order.OrderDetailEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class ApplyAftersaleGoodsAdapter extends RecyclerView.Adapter<ApplyAftersaleGoodsAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied: getDatas, addAll, clear and removeItem all work on the
     * caller's own list.
     */
    private List<ApplyAftersaleEntity.DataBean.GoodsBean> datas;
    /**
     * Read when the button is clicked, not when the row is bound, so a setOrderData call made
     * after binding still reaches the next launched screen.
     */
    private OrderDetailEntity.DataBean orderData;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public OrderDetailEntity.DataBean getOrderData() {
        return orderData;
    }

    public void setOrderData(OrderDetailEntity.DataBean orderData) {
        this.orderData = orderData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<ApplyAftersaleEntity.DataBean.GoodsBean> getDatas() {
        return datas;
    }

    public ApplyAftersaleGoodsAdapter(List<ApplyAftersaleEntity.DataBean.GoodsBean> data, Context context) {
        this.datas = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public ApplyAftersaleGoodsAdapter(List<ApplyAftersaleEntity.DataBean.GoodsBean> data, Context context, OnItemClickListener listener) {
        this.datas = data;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_order_goods, parent, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ApplyAftersaleEntity.DataBean.GoodsBean dataBean = datas.get(position);
        if (dataBean != null) {
            // The sale section of the row layout is hidden on every bind in this list.
            holder.saleLinear.setVisibility(View.GONE);
            // Only the last row hides its divider: with three goods, rows 0 and 1 show it and row
            // 2 does not.
            if (position == datas.size() - 1) {
                holder.divideTv.setVisibility(View.GONE);
            } else {
                holder.divideTv.setVisibility(View.VISIBLE);
            }
            // An empty thumbnail skips the load and shows goods_null_img. With a URL, goods_null_img
            // shows while loading and again if the load fails.
            if(!StringUtils.isEmpty(dataBean.getGoods_thumb())) {
                Glide.with(context)
                        .load(dataBean.getGoods_thumb())
                        .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                        .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                        .into(holder.img);
            } else {
                // Clearing cancels any load started while this view showed another row, so a late
                // image cannot replace the placeholder.
                Glide.with(context).clear(holder.img);
                holder.img.setImageResource(R.mipmap.goods_null_img);
            }
            if(!StringUtils.isEmpty(dataBean.getGoods_name())){
                holder.titleTv.setText(dataBean.getGoods_name());
            }
            if(!StringUtils.isEmpty(dataBean.getGoods_attr())){
                holder.ruleTv.setText(dataBean.getGoods_attr());
            }
            if(!StringUtils.isEmpty(dataBean.getGoods_price())){
                holder.priceTv.setText(dataBean.getGoods_price());
            }
            if(!StringUtils.isEmpty(dataBean.getGoods_number())){
                // The quantity gets an "x" prefix, so "2" shows as x2.
                holder.countTv.setText("x"+dataBean.getGoods_number());
            }
            // A new listener is set on every bind, so a recycled holder's button carries this
            // row's dataBean and not the one it showed before.
            holder.backTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ApplyAfterSaleActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("data", orderData);
                    // The activity receives flag 2, this row's goods_id and, under "data", the
                    // order from setOrderData, which is null if it was never set.
                    intent.putExtra("flag",2);
                    intent.putExtra("goods_id",dataBean.getGoods_id());
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            });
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

        private ImageView img,saveImg;
        private TextView titleTv,ruleTv,priceTv,countTv,divideTv;

        @BindView(R.id.itemOrderDetail_backBtn)
        View backTv;

        private View saleLinear;

        public ViewHolder(View view) {
            super(view);
            // Fills backTv through the binding class; the other views are looked up directly
            // below.
            ButterKnife.bind(this, view);
            img = view.findViewById(R.id.itemOrderGood_img);
            saveImg = view.findViewById(R.id.itemOrderGood_saveImg);
            saveImg = view.findViewById(R.id.itemOrderGood_saveImg);
            titleTv = view.findViewById(R.id.itemOrderGood_titleTv);
            ruleTv = view.findViewById(R.id.itemOrderGood_ruleTv);
            priceTv = view.findViewById(R.id.itemOrderGood_goodPriceTv);
            countTv = view.findViewById(R.id.itemOrderGood_countTv);
            divideTv = view.findViewById(R.id.itemOrderGood_divideTv);
            saleLinear = view.findViewById(R.id.itemOrderGood_saleLinear);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the row's position in the current layout. A listener must be supplied through
            // the three-argument constructor or the setter before any row is tapped.
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }

    public void addAll(List<ApplyAftersaleEntity.DataBean.GoodsBean> dd) {
        datas.addAll(dd);
        // A full refresh rebinds every row, so divider visibility is recomputed for the new last
        // item.
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        datas.remove(position);
        // Only this row is animated away. An index outside the list throws from List.remove before
        // any notify runs.
        notifyItemRemoved(position);
    }
}
