/*
 * Binds time-slot entries as two text lines, name as the time and desc as the status, and sends
 * taps to the listener. It holds no selection state of its own: inside AutoLocateHorizontalView
 * the wrapping adapter sets each item view's width and selected flag. addAll and clear call
 * notifyDataSetChanged, which that wrapper forwards to itself.
 */
package com.ixdavio.adapter.xuanpin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavio.R;
import com.ixdavio.entity.home.HomeTimeEntity;

import java.util.List;

/**
 * 首页限时抢的时间条：时间和状态（抢购中/预热中/昨日精选），选中的一项变红。
 * 放在AutoLocateHorizontalView里，点击回调的是它列表里的位置（前面多一个空白项）
 */
public class HomeTimeAdapter extends RecyclerView.Adapter<HomeTimeAdapter.ViewHolder> {

    /**
     * The caller's list, edited in place by addAll and clear.
     */
    private List<HomeTimeEntity> datas;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public HomeTimeAdapter(Context context, List<HomeTimeEntity> list, OnItemClickListener onItemClickListener) {
        this.datas = list;
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
    }

    public List<HomeTimeEntity> getDatas() {
        return datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_home_time, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeTimeEntity entity = datas.get(position);
        holder.time.setText(entity.getName());
        holder.desc.setText(entity.getDesc());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void addAll(List<HomeTimeEntity> dd) {
        datas.addAll(dd);
        this.notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        this.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView time;
        private TextView desc;

        public ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.itemHomeTime_timeTv);
            desc = itemView.findViewById(R.id.itemHomeTime_descTv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Inside the wrapper the leading blank item takes position 0, so tapping data entry 0
            // reports 1 and entry 2 reports 3.
            onItemClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
