/*
 * Shows a list of strings as one text row each and reports a tapped row's position to the listener
 * given at construction. The adapter works on the caller's own list: getDatas hands it back, and
 * addAll and clear change it in place and then call notifyDataSetChanged so every visible row is
 * rebound.
 */
package com.ixdavio.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavio.R;

import java.util.List;

/**
 * 搜索历史：一行一个关键字，点击交给调用者
 */
public class GoodSearchHistoryAdapter extends RecyclerView.Adapter<GoodSearchHistoryAdapter.ViewHolder> {

    /**
     * Same list object the constructor received; changes made through getDatas need a notify call
     * before the rows reflect them.
     */
    private List<String> datas;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public GoodSearchHistoryAdapter(List<String> list, Context context, OnItemClickListener onItemClickListener) {
        this.datas = list;
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
    }

    public List<String> getDatas() {
        return datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_good_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void addAll(List<String> dd) {
        datas.addAll(dd);
        this.notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        this.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.itemSearchHistory_titleTv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time, so it gives the row's current index in the
            // adapter rather than the position it was first bound at.
            onItemClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
