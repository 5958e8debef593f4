/*
 * Lists every group as a row with a head image, the group name in two text views and a content
 * count, binding GroupAllEntity RecommendBean items. The constructor's list is kept by reference
 * and shared with getDatas. addAll, clear and removeItem change that list and then notify the
 * RecyclerView. A click on any row reaches the adapter's OnItemClickListener with the holder's
 * layout position.
 */
package com.ixdavio.adapter.find;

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
import com.ixdavio.entity.find.GroupAllEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Must stay non-null, since getItemCount calls size on it, and mutable for addAll, clear and
     * removeItem.
     */
    private List<GroupAllEntity.DataBean.RecommendBean> datas;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {

        void onItemClick(int pos, View view);
    }

    public List<GroupAllEntity.DataBean.RecommendBean> getDatas() {
        return datas;
    }


    public GroupsAdapter(List<GroupAllEntity.DataBean.RecommendBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Sets the click listener up front. With the two-argument constructor, setOnItemClickListener
     * has to be called before a row can be tapped.
     */
    public GroupsAdapter(List<GroupAllEntity.DataBean.RecommendBean> datas, Context context, OnItemClickListener onItemClickListener) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_groups, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroupAllEntity.DataBean.RecommendBean dataBean = datas.get(position);
        if (dataBean != null) {
            // Only the Glide call is covered by this if. The request is raised to Priority.HIGH,
            // so Glide schedules it ahead of normal-priority loads.
            if (!StringUtils.isEmpty(dataBean.getHead_img()))
            Glide.with(context)
                    .load(dataBean.getHead_img())
                    .apply(RequestOptions.priorityOf(Priority.HIGH))
                    .into(holder.img);

            // Both title views get the same name. With an empty name neither view is set, so both
            // keep their current text.
            if (!StringUtils.isEmpty(dataBean.getGroup_name())){
                holder.title01Tv.setText(dataBean.getGroup_name());
                holder.title02Tv.setText(dataBean.getGroup_name());
            }
            if (!StringUtils.isEmpty(dataBean.getCount())){
                // The count is wrapped in a fixed Chinese phrase, so a count of "12" shows as
                // 共12条内容.
                holder.contentTv.setText("共"+dataBean.getCount()+"条内容");
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void addAll(List<GroupAllEntity.DataBean.RecommendBean> dd) {
        this.datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear() {
        this.datas.clear();
        notifyDataSetChanged();
    }


    public void removeItem(int pos) {
        // Removing before notifying lets the RecyclerView take only row pos out and shift the
        // later rows up.
        this.datas.remove(pos);
        notifyItemRemoved(pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView img;
        private TextView title01Tv,title02Tv,contentTv;


        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.itemGroups_headImg);
            title01Tv=(TextView)itemView.findViewById(R.id.itemGroups_title01Tv);
            title02Tv=(TextView)itemView.findViewById(R.id.itemGroups_title02Tv);
            contentTv=(TextView)itemView.findViewById(R.id.itemGroups_contentTv);
            itemView.setOnClickListener(this);
        }



        @Override
        public void onClick(View v) {
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }


}
