/*
 * Fills a RecyclerView with the child categories of one category, each row an item_right_category
 * showing a name and an icon. The list passed in is kept by reference and changed in place by
 * addAll, clear and removeItem, each followed by a notify call. Binding writes the name and loads
 * the cat_ico URL with Glide. Taps reach the OnItemClickListener with the row's layout position.
 */
package com.ixdavio.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.R;
import com.ixdavio.entity.home.CategoryEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class CategoryRightAdapter extends RecyclerView.Adapter<CategoryRightAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list, read directly by every bind and by getItemCount.
     */
    private List<CategoryEntity.DataBean.ChildrenBean> datas;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Gives out the live list rather than a copy.
     */
    public List<CategoryEntity.DataBean.ChildrenBean> getDatas() {
        return datas;
    }

    public CategoryRightAdapter(List<CategoryEntity.DataBean.ChildrenBean> list, Context context) {
        this.datas = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Registers the listener that gets each row tap.
     */
    public CategoryRightAdapter(List<CategoryEntity.DataBean.ChildrenBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.datas = list;
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_right_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Null entries are skipped, so a reused row keeps its earlier name and icon.
        CategoryEntity.DataBean.ChildrenBean dataBean = datas.get(position);
        if (dataBean != null) {
            // An empty name leaves the title text as it was.
            if (!StringUtils.isEmpty(dataBean.getName())) {
                holder.title.setText(dataBean.getName());
            }
            if (!StringUtils.isEmpty(dataBean.getCat_ico())) {
                // Priority.HIGH asks Glide to run this load ahead of normal-priority requests.
                // goods_null_img covers both loading and failure, and an empty URL starts no load.
                Glide.with(context)
                        .load(dataBean.getCat_ico())
                        .apply(RequestOptions.priorityOf(Priority.HIGH))
                        .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                        .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                        .into(holder.img);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Adds dd at the end and rebinds all rows.
     */
    public void addAll(List<CategoryEntity.DataBean.ChildrenBean> dd) {
        datas.addAll(dd);
        this.notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        this.notifyDataSetChanged();
    }

    /**
     * The index must exist. Only that row is animated out, and the rows after it move up.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Looks up the name and icon views once per row and treats a tap anywhere on the row as a
     * click.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.itemRight_nameId);
            img = itemView.findViewById(R.id.itemRight_imgId);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the current layout position to the listener.
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, View view);
    }


}
