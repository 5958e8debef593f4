/*
 * Shows a list of categories, each with a name and an image loaded by Glide, and sends row taps to
 * the listener given at construction. The list passed in is held by reference; addAll, clear and
 * removeItem change it in place and notify RecyclerView. setCheckPosition stores an index and
 * rebinds every row.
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

public class VisitHotCategoryAdapter extends RecyclerView.Adapter<VisitHotCategoryAdapter.ViewHolder> {

    private List<VisitManagerEntity.DataBean.SevenDaysHotCateBean> datas;
    private LayoutInflater inflater;
    private Context context;
    private VisitHotCategoryAdapter.OnItemClickListener onItemClickListener;
    private int checkPosition;

    /**
     * Stores the index and rebinds every row; onBindViewHolder here does not read it, so rows look
     * the same afterwards.
     */
    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(VisitHotCategoryAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<VisitManagerEntity.DataBean.SevenDaysHotCateBean> getDatas() {
        return datas;
    }

    /**
     * All three arguments are stored as given; the listener is called directly from onClick, so it
     * must be non-null before any row is tapped.
     */
    public VisitHotCategoryAdapter(List<VisitManagerEntity.DataBean.SevenDaysHotCateBean> datas, Context context, VisitHotCategoryAdapter.OnItemClickListener onItemClickListener) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_visit_hot_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VisitManagerEntity.DataBean.SevenDaysHotCateBean dataBean = datas.get(position);
        // Null entries are skipped. The name is set only when non-empty, so a recycled row
        // otherwise keeps its earlier name.
        if (dataBean != null) {

            if (!StringUtils.isEmpty(dataBean.getCat_name())) {
                holder.titleTv.setText(dataBean.getCat_name());
            }

            // An empty URL starts no load and shows goods_null_img. goods_null_img also shows
            // while loading and when the load fails.
            if (!StringUtils.isEmpty(dataBean.getType_img())) {
                Glide.with(context).load(dataBean.getType_img())
                        .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                        .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                        .into(holder.img);
            } else {
                // Clearing cancels any Glide request still pending on this recycled view, so an
                // earlier row's image cannot arrive after the placeholder is set.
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
        private ImageView img;


        public ViewHolder(View itemView) {
            super(itemView);

            // Both views are looked up once per holder and reused on every bind.
            titleTv=(TextView)itemView.findViewById(R.id.itemVisitHotCategory_nameTv);
            img=(ImageView)itemView.findViewById(R.id.itemVisitHotCategory_img);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's current on-screen position, used as an index into
            // getDatas().
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }

    }

    /**
     * Appends to the shared list and rebinds all rows rather than only the new range.
     */
    public void addAll(List<VisitManagerEntity.DataBean.SevenDaysHotCateBean> dd) {
        datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Removing by index throws IndexOutOfBoundsException for a position outside 0..size-1; only
     * that row is animated out.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
