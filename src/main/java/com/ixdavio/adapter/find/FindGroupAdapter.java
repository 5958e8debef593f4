/*
 * Displays a horizontal list of recommended groups as head images with rounded corners, loaded by
 * Glide from each RecommendBean's head_img URL. The list passed to the constructor is held by
 * reference, so getDatas, addAll, clear and removeItem all work on the caller's list. Each mutator
 * notifies the RecyclerView after changing the list. Taps go through the ViewHolder to the
 * adapter's OnItemClickListener, along with the row's layout position.
 */
package com.ixdavio.adapter.find;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.R;
import com.ixdavio.customviews.glideTransform.GlideRoundTransform;
import com.ixdavio.entity.find.FindEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class FindGroupAdapter extends RecyclerView.Adapter<FindGroupAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Must be non-null and mutable, since getItemCount calls size on it directly and the mutators
     * change it in place.
     */
    private List<FindEntity.DataBean.GroupBean.RecommendBean> datas;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {

        void onItemClick(int pos, View view);
    }

    public List<FindEntity.DataBean.GroupBean.RecommendBean> getDatas() {
        return datas;
    }


    public FindGroupAdapter(List<FindEntity.DataBean.GroupBean.RecommendBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Same as the two-argument form, but also sets the click listener, which onClick calls without
     * a null check.
     */
    public FindGroupAdapter(List<FindEntity.DataBean.GroupBean.RecommendBean> datas, Context context, OnItemClickListener onItemClickListener) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_find_hor, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FindEntity.DataBean.GroupBean.RecommendBean dataBean = datas.get(position);
        if (dataBean != null) {
            // Only the Glide call is guarded by this if, so a null or empty head_img starts no
            // load. When a load does run, both the placeholder and the error image are
            // goods_null_img, and 4 is passed to GlideRoundTransform for the corner rounding.
            if (!StringUtils.isEmpty(dataBean.getHead_img()))
            Glide.with(context)
                    .load(dataBean.getHead_img())
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(context, 4)))
                    .into(holder.img);

        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void addAll(List<FindEntity.DataBean.GroupBean.RecommendBean> dd) {
        this.datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear() {
        this.datas.clear();
        notifyDataSetChanged();
    }


    public void removeItem(int pos) {
        // The item is removed before the notification so the RecyclerView sees the new size. Rows
        // after pos shift up by one index.
        this.datas.remove(pos);
        notifyItemRemoved(pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView img;


        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.item_findHor_imgId);

            itemView.setOnClickListener(this);
        }



        @Override
        public void onClick(View v) {
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }


}
