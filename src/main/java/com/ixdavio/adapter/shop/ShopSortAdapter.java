/*
 * Binds shop entities into grid cells of image and name, loading the image with Glide and falling
 * back to a placeholder chosen by flag. addAll and clear edit the list passed in and rebind
 * everything. Clicks are forwarded with the cell's layout position when a click listener is
 * present.
 */
package com.ixdavio.adapter.shop;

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
import com.ixdavio.entity.shop.ShopSortEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

/**
 * 店铺排序的格子：图片和名称（flag 1单品 2品牌，决定没有图片时的占位图）
 */
public class ShopSortAdapter extends RecyclerView.Adapter<ShopSortAdapter.ViewHolder> {

    private List<ShopSortEntity> datas;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Only the value 2 selects the banner placeholder; every other value, 1 included, gives the
     * goods placeholder.
     */
    private int flag;
    private OnItemClickListener onItemClickListener;
    private OnOffUploadDelete onOffUploadDelete;

    public ShopSortAdapter(List<ShopSortEntity> datas, Context context, int flag, OnItemClickListener onItemClickListener) {
        this.datas = datas;
        this.context = context;
        this.flag = flag;
        this.onItemClickListener = onItemClickListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * No notify is issued, so the new flag only affects cells bound after this call.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<ShopSortEntity> getDatas() {
        return datas;
    }

    public void setOnOffUploadDelete(OnOffUploadDelete onOffUploadDelete) {
        this.onOffUploadDelete = onOffUploadDelete;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_shop_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShopSortEntity entity = datas.get(position);
        holder.name.setText(entity.getName());
        // E.g. flag 2 gives banner_null_img and flag 1 gives goods_null_img; the same image serves
        // while loading and on load failure.
        int placeholder = flag == 2 ? R.mipmap.banner_null_img : R.mipmap.goods_null_img;
        // An empty image address skips Glide and shows the placeholder straight away.
        if (StringUtils.isEmpty(entity.getImg())) {
            holder.img.setImageResource(placeholder);
        } else {
            Glide.with(context).load(entity.getImg())
                    .apply(RequestOptions.placeholderOf(placeholder))
                    .apply(RequestOptions.errorOf(placeholder))
                    .into(holder.img);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void addAll(List<ShopSortEntity> dd) {
        datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img;
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.itemShopSort_img);
            name = (TextView) itemView.findViewById(R.id.itemShopSort_nameTv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The click listener is optional; with a null one, taps do nothing.
            if (onItemClickListener != null) {
                // getLayoutPosition is the index from the last completed layout, which matches
                // what was on screen when the user tapped.
                onItemClickListener.onItemClick(getLayoutPosition(), v);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View itemView);
    }

    /**
     * 格子被移走后的回调（排序页的格子没有下架按钮，目前没有地方调用）
     */
    public interface OnOffUploadDelete {
        void onOffUploadDelete();
    }
}
