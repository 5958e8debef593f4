/*
 * Shows a list of goods, each with a name, two count strings and a thumbnail loaded by Glide. Each
 * text field is set on every bind, and an empty value clears it, so a recycled row never keeps the
 * previous item's values. The caller's list is held by reference and changed in place by addAll,
 * clear and removeItem. A tap on a row reports its layout position to the listener given at
 * construction. setCheckPosition stores an index and rebinds every row.
 */
package com.ixdavio.adapter.shop.visit;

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
import com.ixdavio.entity.shop.VisitManagerEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class VisitHotGoodsAdapter extends RecyclerView.Adapter<VisitHotGoodsAdapter.ViewHolder> {

    private List<VisitManagerEntity.DataBean.SevenDaysHotGoodsBean> datas;
    private LayoutInflater inflater;
    private Context context;
    private VisitHotGoodsAdapter.OnItemClickListener onItemClickListener;
    private int checkPosition;

    /**
     * Stores the index and triggers a full rebind; onBindViewHolder here does not read it.
     */
    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(VisitHotGoodsAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<VisitManagerEntity.DataBean.SevenDaysHotGoodsBean> getDatas() {
        return datas;
    }

    /**
     * The listener is required for taps, since onClick calls it without checking for null.
     */
    public VisitHotGoodsAdapter(List<VisitManagerEntity.DataBean.SevenDaysHotGoodsBean> datas, Context context, VisitHotGoodsAdapter.OnItemClickListener onItemClickListener) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_visit_hot_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VisitManagerEntity.DataBean.SevenDaysHotGoodsBean dataBean = datas.get(position);
        // A null entry skips all binding, so a recycled holder keeps every field from its previous
        // row.
        if (dataBean != null) {

            if (!StringUtils.isEmpty(dataBean.getGoods_name())) {
                holder.titleTv.setText(dataBean.getGoods_name());
            } else {
                holder.titleTv.setText("");
            }

            // user_view and page_view arrive as strings and are shown unchanged. An empty value
            // clears the view's text.
            if (!StringUtils.isEmpty(dataBean.getUser_view())) {
                holder.visitorNumTv.setText(dataBean.getUser_view());
            } else {
                holder.visitorNumTv.setText("");
            }

            if (!StringUtils.isEmpty(dataBean.getPage_view())) {
                holder.visitCountTv.setText(dataBean.getPage_view());
            } else {
                holder.visitCountTv.setText("");
            }

            // goods_null_img is the placeholder while loading and the image shown when the load
            // fails, so a row never shows a blank image.
            if (!StringUtils.isEmpty(dataBean.getGoods_thumb())) {
                Glide.with(context).load(dataBean.getGoods_thumb())
                        .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                        .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                        .into(holder.img);
            } else {
                // Cancels any pending load on this recycled view before the placeholder is set, so
                // an earlier request cannot overwrite it.
                Glide.with(context).clear(holder.img);
                holder.img.setImageResource(R.mipmap.goods_null_img);
            }
        }
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleTv;
        private TextView visitorNumTv;
        private TextView visitCountTv;
        private ImageView img;


        public ViewHolder(View itemView) {
            super(itemView);

            // The four views are looked up once per holder and reused on every bind.
            titleTv=(TextView)itemView.findViewById(R.id.itemVisitHotGoods_nameTv);
            visitorNumTv=(TextView)itemView.findViewById(R.id.itemVisitHotGoods_visitorNumTv);
            visitCountTv=(TextView)itemView.findViewById(R.id.itemVisitHotGoods_visitCountTv);
            img=(ImageView)itemView.findViewById(R.id.itemVisitHotGoods_img);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the current on-screen position, which indexes getDatas().
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }

    }

    /**
     * Appends to the shared list and rebinds all rows rather than only the added range.
     */
    public void addAll(List<VisitManagerEntity.DataBean.SevenDaysHotGoodsBean> dd) {
        datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Removal is by index; a position outside 0..size-1 throws IndexOutOfBoundsException before
     * notifyItemRemoved runs.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
