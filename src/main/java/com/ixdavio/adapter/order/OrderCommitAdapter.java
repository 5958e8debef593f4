/*
 * Lists the cart goods being ordered on the item_shoppingcart_child layout with its checkbox
 * hidden. Each row shows a thumbnail, name, attributes, formatted price and quantity. Five views
 * come from ButterKnife through the binding class, and two come from direct lookups in the holder
 * constructor. onBindViewHolder fills rows from the caller's list, which addAll, clear and
 * removeItem change in place before notifying RecyclerView. Row taps reach OnItemClickListener
 * with the row's position.
 */
package com.ixdavio.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.R;
import com.ixdavio.entity.order.OrderCommitEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class OrderCommitAdapter extends RecyclerView.Adapter<OrderCommitAdapter.ViewHolder> {

    /**
     * Kept by reference, so getDatas returns the same list the adapter draws from.
     */
    private List<OrderCommitEntity.DataBean.CartGoodsBean> datas;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<OrderCommitEntity.DataBean.CartGoodsBean> getDatas() {
        return datas;
    }

    public OrderCommitAdapter(List<OrderCommitEntity.DataBean.CartGoodsBean> data, Context context) {
        this.datas = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public OrderCommitAdapter(List<OrderCommitEntity.DataBean.CartGoodsBean> data, Context context, OnItemClickListener listener) {
        this.datas = data;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_shoppingcart_child, parent, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderCommitEntity.DataBean.CartGoodsBean dataBean = datas.get(position);
        if (dataBean != null) {
            // The selection checkbox of the cart row is hidden on every bind in this list.
            holder.checkBox.setVisibility(View.GONE);
            // The last row drops its divider: with two goods, row 0 shows it and row 1 does not.
            if (position == datas.size() - 1) {
                holder.divideTv.setVisibility(View.GONE);
            } else {
                holder.divideTv.setVisibility(View.VISIBLE);
            }
            if(!StringUtils.isEmpty(dataBean.getGoods_thumb())) {
                // goods_null_img shows while the image loads and stays if the load fails. An empty
                // thumbnail URL starts no load.
                Glide.with(context)
                        .load(dataBean.getGoods_thumb())
                        .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                        .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                        .into(holder.goodsImage);
            }
            if(!StringUtils.isEmpty(dataBean.getGoods_name())){
                holder.goodsName.setText(dataBean.getGoods_name());
            }
            if(!StringUtils.isEmpty(dataBean.getGoods_attr())){
                holder.goods_size.setText(dataBean.getGoods_attr());
            }
            // The formatted price string is shown as given, with no parsing.
            if(!StringUtils.isEmpty(dataBean.getFormated_goods_price())){
                holder.goodsPrice.setText(dataBean.getFormated_goods_price());
            }
            if(!StringUtils.isEmpty(dataBean.getGoods_number())){
                // A quantity of "3" appears as x3.
                holder.goodsBuyNum.setText("x"+dataBean.getGoods_number());
            }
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

        @BindView(R.id.item_shopcart_child_goods_image)
        ImageView goodsImage;

        @BindView(R.id.item_shopcart_child_goods_name)
        TextView goodsName;

        @BindView(R.id.item_shopcart_child_goods_size)
        TextView goods_size;

        @BindView(R.id.item_shopcart_child_goods_price)
        TextView goodsPrice;

        @BindView(R.id.item_shopcart_child_goods_buyNum)
        TextView goodsBuyNum;

        private TextView divideTv;
        private CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            // Fills the five @BindView fields through the binding class; divideTv and checkBox are
            // looked up directly next.
            ButterKnife.bind(this, view);
            divideTv = view.findViewById(R.id.item_shopcart_child_divideId);
            checkBox = view.findViewById(R.id.item_shopcart_child_checkBox);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A listener must be supplied through the three-argument constructor or the setter
            // before any tap.
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }

    public void addAll(List<OrderCommitEntity.DataBean.CartGoodsBean> dd) {
        datas.addAll(dd);
        // A full refresh rebinds every row, so the divider moves to the new last item.
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        datas.remove(position);
        // Only the removed row is animated away. An index outside the list throws from List.remove
        // first.
        notifyItemRemoved(position);
    }
}
