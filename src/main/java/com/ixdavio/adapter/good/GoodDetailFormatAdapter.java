/*
 * Renders a product's property list as a two-column table, with each row pairing a name and its
 * value in TextViews bound by ButterKnife. Row backgrounds depend only on position: row 0 uses a
 * different pair of drawables from every later row. Text is reset on each bind, so recycled
 * holders carry nothing over. The adapter keeps the caller's list, and addAll, clear and
 * removeItem change it and then notify the RecyclerView.
 */
package com.ixdavio.adapter.good;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdavio.R;
import com.ixdavio.entity.good.GoodDetailEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class GoodDetailFormatAdapter extends RecyclerView.Adapter<GoodDetailFormatAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Held by reference and must be non-null, since getItemCount calls size on it directly.
     */
    private List<GoodDetailEntity.DataBean.PropertiesBean> datas;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {

        void onItemClick(int pos, View view);
    }

    public interface OnDeleteClick {

        void onDeleteClick();
    }

    public List<GoodDetailEntity.DataBean.PropertiesBean> getDatas() {
        return datas;
    }


    public GoodDetailFormatAdapter(List<GoodDetailEntity.DataBean.PropertiesBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only this constructor sets the click listener at creation. Otherwise setOnItemClickListener
     * must be called before a row is tapped, because onClick calls the listener unchecked.
     */
    public GoodDetailFormatAdapter(List<GoodDetailEntity.DataBean.PropertiesBean> datas, Context context, OnItemClickListener onItemClickListener) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_gooddetail_format, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodDetailEntity.DataBean.PropertiesBean dataBean = datas.get(position);
        if (dataBean != null) {
            // Both branches set backgrounds on every bind. A holder first used for row 0 can be
            // recycled into a later row and must drop the row-0 drawables.
            if (position == 0) {
                holder.titleTv.setBackgroundResource(R.drawable.format_all_bg);
                holder.contentTv.setBackgroundResource(R.drawable.format_right_top_bottom_bg);
            } else {
                holder.titleTv.setBackgroundResource(R.drawable.format_left_right_bottom_bg);
                holder.contentTv.setBackgroundResource(R.drawable.format_right_bottom_bg);
            }
            // An empty name or value clears whatever text the recycled holder last showed.
            if (!StringUtils.isEmpty(dataBean.getName())){
                holder.titleTv.setText(dataBean.getName());
            } else {
                holder.titleTv.setText("");
            }
            if (!StringUtils.isEmpty(dataBean.getValue())){
                holder.contentTv.setText(dataBean.getValue());
            } else {
                holder.contentTv.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void addAll(List<GoodDetailEntity.DataBean.PropertiesBean> dd) {
        this.datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear() {
        this.datas.clear();
        notifyDataSetChanged();
    }


    public void removeItem(int pos) {
        // The item is removed before the notification, so the count the RecyclerView reads
        // afterwards is already one lower.
        this.datas.remove(pos);
        notifyItemRemoved(pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * These fields are package-visible because the binding class assigns them directly; making
         * them private would stop that class from compiling.
         */
        @BindView(R.id.itemFormat2_titleTv)
        TextView titleTv;
        @BindView(R.id.itemFormat2_contentTv)
        TextView contentTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills titleTv and contentTv from itemView before any bind uses them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }



        @Override
        public void onClick(View v) {
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }


}
