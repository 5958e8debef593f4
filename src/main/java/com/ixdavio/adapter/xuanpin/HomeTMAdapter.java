/*
 * Shows brand sale goods as items with thumbnail, name and price, read from the nested brand beans
 * of the time-limited content entity. A non-empty thumbnail address is loaded through Glide with
 * one shared placeholder for loading and error; an empty one shows that placeholder directly.
 * addAll and clear edit the caller's list and rebind all items, and taps report the item's adapter
 * position to the listener.
 */
package com.ixdavio.adapter.xuanpin;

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
import com.ixdavio.entity.home.HomeTimeContentEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

/**
 * 限时抢品牌特卖：横向的商品图、名称和价格
 */
public class HomeTMAdapter extends RecyclerView.Adapter<HomeTMAdapter.ViewHolder> {

    private Context context;
    /**
     * Held as given by the constructor; getDatas returns this same list.
     */
    private List<HomeTimeContentEntity.DataBean.InfoBean.BrandBean> datas;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public HomeTMAdapter(List<HomeTimeContentEntity.DataBean.InfoBean.BrandBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.datas = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
    }

    public List<HomeTimeContentEntity.DataBean.InfoBean.BrandBean> getDatas() {
        return datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_home_tm, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeTimeContentEntity.DataBean.InfoBean.BrandBean brandBean = datas.get(position);
        holder.name.setText(brandBean.getGoods_name());
        holder.price.setText(brandBean.getShop_price());
        // Holders are recycled, so each branch must set this row's image; otherwise a previous
        // row's picture could stay visible.
        if (!StringUtils.isEmpty(brandBean.getGoods_thumb())) {
            Glide.with(context).load(brandBean.getGoods_thumb())
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                    .into(holder.img);
        } else {
            // Cancels any Glide load still running for this recycled ImageView, so it cannot
            // finish later and replace the placeholder set on the next line.
            Glide.with(context).clear(holder.img);
            holder.img.setImageResource(R.mipmap.goods_null_img);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void addAll(List<HomeTimeContentEntity.DataBean.InfoBean.BrandBean> dd) {
        datas.addAll(dd);
        this.notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        this.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img;
        private TextView name;
        private TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.itemHomeTm_img);
            name = itemView.findViewById(R.id.itemHomeTm_nameTv);
            price = itemView.findViewById(R.id.itemHomeTm_priceTv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is called without a null check, so one must be passed to the
            // constructor.
            onItemClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
