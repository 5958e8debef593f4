/*
 * Lists top-level categories, each row showing a name and an icon styled by the entry's checked
 * flag. A checked entry gets the backgroundWhite color, mainColor text and its active icon. An
 * unchecked one gets a fixed background color, textShouAdver_grey text and its normal icon.
 * Selection is read from each entry's isChecked, so it has to be changed on the data and followed
 * by a notify call for rows to restyle. Taps reach the OnItemClickListener with the row's layout
 * position.
 */
package com.ixdavio.adapter.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdavio.R;
import com.ixdavio.entity.home.CategoryEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class CategoryLeftAdapter extends RecyclerView.Adapter<CategoryLeftAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference. addAll, clear and removeItem edit this same list the caller passed in.
     */
    private List<CategoryEntity.DataBean> datas;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the live list, so callers can change entries and then notify the adapter.
     */
    public List<CategoryEntity.DataBean> getDatas() {
        return datas;
    }

    public CategoryLeftAdapter(List<CategoryEntity.DataBean> list, Context context) {
        this.datas = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The listener given here receives every row tap.
     */
    public CategoryLeftAdapter(List<CategoryEntity.DataBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.datas = list;
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, so RecyclerView can add it later.
        return new ViewHolder(inflater.inflate(R.layout.item_left_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry is skipped, so its row keeps the look of its last bind.
        CategoryEntity.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            if (!StringUtils.isEmpty(dataBean.getName())) {
                holder.title.setText(dataBean.getName());
            }
            // Both branches set the background and the text color, because a reused row may come
            // from an entry in the other state.
            if (dataBean.isChecked()) {
                holder.layout.setBackgroundColor(context.getResources().getColor(R.color.backgroundWhite));
                holder.title.setTextColor(context.getResources().getColor(R.color.mainColor));
                // Without an active icon URL no load is made, and the image view keeps its
                // previous icon.
                if (!StringUtils.isEmpty(dataBean.getActive())) {
                    Glide.with(context)
                            .load(dataBean.getActive())
                            .into(holder.img);
                }
            }else {
                // Unchecked rows use a color literal instead of a resource.
                holder.layout.setBackgroundColor(Color.parseColor("#FAFAFA"));
                holder.title.setTextColor(context.getResources().getColor(R.color.textShouAdver_grey));
                // The normal icon loads only when its URL is non-empty.
                if (!StringUtils.isEmpty(dataBean.getNormal())) {
                    Glide.with(context)
                            .load(dataBean.getNormal())
                            .into(holder.img);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, null ones included.
        return datas.size();
    }

    /**
     * Appends the new categories and rebinds all rows.
     */
    public void addAll(List<CategoryEntity.DataBean> dd) {
        datas.addAll(dd);
        this.notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        this.notifyDataSetChanged();
    }

    /**
     * The position must be valid. Only that row is removed from the screen, and later rows shift
     * up.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Caches the title, icon and background layout of a row, and forwards row taps to the
     * adapter's listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private ImageView img;
        private LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.itemLeft_titleId);
            img = itemView.findViewById(R.id.itemLeft_imgId);
            layout = itemView.findViewById(R.id.itemLeftId);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position is given to the listener, which can use it to read getDatas().
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, View view);
    }


}
