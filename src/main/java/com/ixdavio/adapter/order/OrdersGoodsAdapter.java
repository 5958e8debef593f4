/*
 * Binds the goods lines of one order into a RecyclerView, one item_order_goods row per entry of
 * the list passed in. The adapter keeps that list by reference, so addAll, clear and removeItem
 * change the caller's list and then tell the RecyclerView to redraw. onCreateViewHolder inflates a
 * row and the ViewHolder looks up its views once. onBindViewHolder fills them from the entry at
 * that position, and a tap on a row goes through ViewHolder.onClick to the OnItemClickListener
 * with the row's layout position. The order_buyer string, fixed at construction, chooses one icon
 * for every row.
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
import com.ixdavio.entity.order.OrdersEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class OrdersGoodsAdapter extends RecyclerView.Adapter<OrdersGoodsAdapter.ViewHolder> {

    private Context context;
    /**
     * Backing list shared with the caller. getItemCount and every bind read it directly, so any
     * edit made outside this adapter needs a notify call before it shows.
     */
    private List<OrdersEntity.DataBean.OrderListBean.GoodsListBean> datas;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Set only by the four-argument constructor and read on every bind to choose the image in
     * saveImg.
     */
    private String order_buyer;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the live list, not a copy, so changes made through it are not seen until the adapter
     * is notified.
     */
    public List<OrdersEntity.DataBean.OrderListBean.GoodsListBean> getDatas() {
        return datas;
    }

    /**
     * This constructor leaves order_buyer and the click listener null. Rows then keep the layout's
     * icon, and onClick calls the listener, so it must be set before rows are tapped.
     */
    public OrdersGoodsAdapter(List<OrdersEntity.DataBean.OrderListBean.GoodsListBean> list, Context context) {
        this.datas = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Full constructor: order_buyer picks the icon in every bound row, and the listener receives
     * row taps.
     */
    public OrdersGoodsAdapter(List<OrdersEntity.DataBean.OrderListBean.GoodsListBean> list, Context context, String order_buyer, OnItemClickListener onItemClickListener) {
        this.datas = list;
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.order_buyer = order_buyer;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView adds
        // the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_order_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry skips all binding, leaving the recycled row's views as they were.
        OrdersEntity.DataBean.OrderListBean.GoodsListBean dataBean = datas.get(position);
        if (dataBean != null) {
            // Hides the divider under the last row only. For example, with 3 entries, positions 0
            // and 1 show it and position 2 hides it. Both branches set visibility because a holder
            // may be reused at another position.
            if (position == datas.size()-1){
                holder.divideTv.setVisibility(View.GONE);
            }else {
                holder.divideTv.setVisibility(View.VISIBLE);
            }
            // Glide shows goods_null_img while loading and if loading fails. With no thumbnail URL
            // no request is made and the image view keeps what it had.
            if (!StringUtils.isEmpty(dataBean.getGoods_thumb())) {
                Glide.with(context)
                        .load(dataBean.getGoods_thumb())
                        .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                        .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                        .into(holder.img);
            }
            // Each text field is written only when non-empty; otherwise the view keeps its current
            // text.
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
                // Puts the currency sign in front of the value StringUtils.doublePriceFormat3
                // returns for split_money.
                holder.saveMoneyTv.setText("\u00a5"+StringUtils.doublePriceFormat3(dataBean.getSplit_money()));
            }
            if (!StringUtils.isEmpty(dataBean.getGoods_number())) {
                // The quantity gets an x prefix, so a goods_number of 3 shows as x3.
                holder.countTv.setText("x"+dataBean.getGoods_number());
            }
            // "0" and "1" pick the icon, and any other value or none leaves saveImg as it was.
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
        // Null entries are counted too, so they still take a row.
        return datas.size();
    }

    /**
     * Appends dd after the current entries and rebinds every row through notifyDataSetChanged.
     */
    public void addAll(List<OrdersEntity.DataBean.OrderListBean.GoodsListBean> dd) {
        datas.addAll(dd);
        this.notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        this.notifyDataSetChanged();
    }

    /**
     * position must be a valid index in the list. notifyItemRemoved lets RecyclerView drop just
     * that row and shift the later rows up.
     */
    public void removeItem(int position){
        datas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Holds the row's views, found once when the row is created, and forwards taps on the whole
     * row to the adapter's listener.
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
            // getLayoutPosition gives the row's position as currently laid out, which the listener
            // can use as an index into getDatas().
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }

    /**
     * Callback for row taps, given the tapped row's position and view.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position, View view);
    }


}
