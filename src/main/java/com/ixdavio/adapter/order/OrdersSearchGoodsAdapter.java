/*
 * Shows the goods returned by an order search as item_order_goods rows in a RecyclerView, reading
 * each row from the list handed to the constructor. That list is held by reference, so addAll,
 * clear and removeItem edit the caller's list before notifying the view. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder from the entry at their position. Taps go from
 * the ViewHolder to the OnItemClickListener with the layout position. split_money is placed in its
 * view as received, with no formatting, and order_buyer picks the icon shared by all rows.
 */
package com.ixdavio.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.R;
import com.ixdavio.entity.order.OrderSearchEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class OrdersSearchGoodsAdapter extends RecyclerView.Adapter<OrdersSearchGoodsAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list itself. Every bind and getItemCount read it, so outside edits need a
     * notify call.
     */
    private List<OrderSearchEntity.DataBean.GoodsListBean> datas;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Only the four-argument constructor sets this. Each bind reads it to choose the saveImg icon.
     */
    private String order_buyer;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Hands out the live backing list. Changes through it appear only after a notify call.
     */
    public List<OrderSearchEntity.DataBean.GoodsListBean> getDatas() {
        return datas;
    }

    /**
     * order_buyer and the click listener stay null here. Rows then keep the layout's icon, and a
     * tap calls the listener, so it must be set first.
     */
    public OrdersSearchGoodsAdapter(List<OrderSearchEntity.DataBean.GoodsListBean> list, Context context) {
        this.datas = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * order_buyer here fixes the icon for all rows, and the listener gets every tap.
     */
    public OrdersSearchGoodsAdapter(List<OrderSearchEntity.DataBean.GoodsListBean> list, Context context, String order_buyer, OnItemClickListener onItemClickListener) {
        this.datas = list;
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.order_buyer = order_buyer;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to parent now. RecyclerView adds the row, and parent only provides layout
        // params.
        return new ViewHolder(inflater.inflate(R.layout.item_order_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // When the entry is null nothing is bound, and a reused row keeps its earlier contents.
        OrderSearchEntity.DataBean.GoodsListBean dataBean = datas.get(position);
        if (dataBean != null) {
            // Only the final position hides its divider. With 2 entries, position 0 shows it and
            // position 1 hides it. Setting both states matters because holders move between
            // positions.
            if (position == datas.size()-1){
                holder.divideTv.setVisibility(View.GONE);
            }else {
                holder.divideTv.setVisibility(View.VISIBLE);
            }
            // goods_null_img stands in during loading and after a failed load. An empty thumbnail
            // URL starts no request.
            if (!StringUtils.isEmpty(dataBean.getGoods_thumb())) {
                Glide.with(context)
                        .load(dataBean.getGoods_thumb())
                        .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                        .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                        .into(holder.img);
            }
            // Empty fields are not written, so those views keep whatever text they already hold.
            if (!StringUtils.isEmpty(dataBean.getGoods_name())) {
                holder.titleTv.setText(dataBean.getGoods_name());
            }
            if (!StringUtils.isEmpty(dataBean.getGoods_attr())) {
                holder.ruleTv.setText(dataBean.getGoods_attr());
            }
            if (!StringUtils.isEmpty(dataBean.getFormated_goods_price())) {
                holder.priceTv.setText(dataBean.getFormated_goods_price());
            }
            if (!StringUtils.isEmpty(dataBean.getSplit_money())){
                // The raw split_money string is shown unchanged.
                holder.saveMoneyTv.setText(dataBean.getSplit_money());
            }
            if (!StringUtils.isEmpty(dataBean.getGoods_number())) {
                // Prefixes the count with x, so "2" becomes x2.
                holder.countTv.setText("x"+dataBean.getGoods_number());
            }
            // "0" and "1" pick the icon, and other values or none leave saveImg as it was.
            switch (String.valueOf(order_buyer)) {
                case "0":
                    holder.saveImg.setImageResource(R.mipmap.order_sheng);
                    break;
                case "1":
                    holder.saveImg.setImageResource(R.mipmap.order_zhuan);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Includes null entries, which still get a row.
        return datas.size();
    }

    public void addAll(List<OrderSearchEntity.DataBean.GoodsListBean> dd) {
        // Adds dd to the end of the list, then asks for a full rebind.
        datas.addAll(dd);
        this.notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        this.notifyDataSetChanged();
    }

    public void removeItem(int position){
        // The index must exist in the list. Only this row is removed on screen, and the rows after
        // it move up.
        datas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Looks up each row view once and sends taps on the row to the listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleTv, ruleTv, priceTv, saveMoneyTv, countTv,divideTv;
        private ImageView img,saveImg;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.itemOrderGood_img);
            saveImg = itemView.findViewById(R.id.itemOrderGood_saveImg);
            saveImg = itemView.findViewById(R.id.itemOrderGood_saveImg);
            titleTv = itemView.findViewById(R.id.itemOrderGood_titleTv);
            ruleTv = itemView.findViewById(R.id.itemOrderGood_ruleTv);
            priceTv = itemView.findViewById(R.id.itemOrderGood_goodPriceTv);
            saveMoneyTv = itemView.findViewById(R.id.itemOrderGood_saveMoneyTv);
            countTv = itemView.findViewById(R.id.itemOrderGood_countTv);
            divideTv = itemView.findViewById(R.id.itemOrderGood_divideTv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the current layout position, which matches an index into getDatas() once
            // pending changes are laid out.
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, View view);
    }


}
