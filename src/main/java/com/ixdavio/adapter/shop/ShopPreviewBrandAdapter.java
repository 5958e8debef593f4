/*
 * Shows a list of brand banner images, one per row, each stretched to the full screen width and
 * the banner height and loaded with Glide. The adapter keeps a reference to the caller's list, so
 * addAll, clear and removeItem change that same list and then tell RecyclerView what changed. A
 * tap anywhere on a row goes through the ViewHolder to the OnItemClickListener, which receives the
 * row's layout position and the clicked view.
 */
package com.ixdavio.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.R;
import com.ixdavio.entity.ShopPreviewEntity;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class ShopPreviewBrandAdapter extends RecyclerView.Adapter<ShopPreviewBrandAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller's list and getDatas() are the same object the
     * adapter mutates.
     */
    private List<ShopPreviewEntity.DataBean.BrandGroupBean> datas;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<ShopPreviewEntity.DataBean.BrandGroupBean> getDatas() {
        return datas;
    }

    /**
     * This constructor leaves the listener null, and onClick calls it directly, so
     * setOnItemClickListener must run before the first row can be tapped.
     */
    public ShopPreviewBrandAdapter(List<ShopPreviewEntity.DataBean.BrandGroupBean> datas, Context context) {
        this.datas = datas;
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    public ShopPreviewBrandAdapter(List<ShopPreviewEntity.DataBean.BrandGroupBean> datas, Context context, OnItemClickListener onItemClickListener) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener=onItemClickListener;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is used
        // only to resolve the layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_preview_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry skips all binding, so a recycled holder keeps the image and size from its
        // previous row.
        ShopPreviewEntity.DataBean.BrandGroupBean dataBean = datas.get(position);
        if (dataBean != null) {
            // The cast assumes the image's parent in item_preview_brand is a RelativeLayout; any
            // other parent throws ClassCastException here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
            params.width= ScreenLengthUtils.getScreenWidth(context);
            params.height=ScreenLengthUtils.getBannerHeight(context);
            holder.img.setLayoutParams(params);

            // An empty URL starts no load; the row is cleared and shows the placeholder instead.
            if(!StringUtils.isEmpty(dataBean.getBrand_img())){
                Glide.with(context).load(dataBean.getBrand_img())
                        .apply(RequestOptions.placeholderOf(R.mipmap.banner_null_img))
                        .apply(RequestOptions.errorOf(R.mipmap.banner_null_img))
                        .into(holder.img);
            } else {
                // Clearing cancels any Glide request still pending on this recycled view, so a
                // late load from an earlier row cannot replace the placeholder.
                Glide.with(context).clear(holder.img);
                holder.img.setImageResource(R.mipmap.banner_null_img);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);

            img=(ImageView)itemView.findViewById(R.id.itemPreviewBrand_img);

            // The whole row, not just the image, receives the tap.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is the row's position as currently laid out, which is what the
            // listener uses to index into getDatas().
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }

    }

    public void addAll(List<ShopPreviewEntity.DataBean.BrandGroupBean> dd) {
        datas.addAll(dd);
        // A full refresh rebinds every row, because the added items are not reported as a range.
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * List.remove(int) removes by index; a position outside 0..size-1 throws
     * IndexOutOfBoundsException before any notification is sent.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
