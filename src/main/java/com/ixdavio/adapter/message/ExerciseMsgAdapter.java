/*
 * Displays a list of message entries, each row showing its push title, content and time, and
 * passes row taps to a listener. The list handed to the constructor is kept and changed in place
 * by addAll, clear and removeItem. Each of these methods notifies the RecyclerView so the rows
 * redraw.
 */
package com.ixdavio.adapter.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavio.R;
import com.ixdavio.entity.mine.MessageListEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class ExerciseMsgAdapter extends RecyclerView.Adapter<ExerciseMsgAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private List<MessageListEntity.DataBean> datas;
    private LayoutInflater inflater;
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<MessageListEntity.DataBean> getDatas() {
        return datas;
    }

    /**
     * This constructor leaves the click listener unset; set one with setOnItemClickListener before
     * a row can be tapped, since onClick calls it directly.
     */
    public ExerciseMsgAdapter(List<MessageListEntity.DataBean> d, Context context) {
        this.datas = d;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public ExerciseMsgAdapter(List<MessageListEntity.DataBean> d, Context context, OnItemClickListener onItemClickListener) {
        this.datas = d;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @Override
    public ExerciseMsgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExerciseMsgAdapter.ViewHolder(inflater.inflate(R.layout.item_exercise_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(ExerciseMsgAdapter.ViewHolder holder, int position) {
        MessageListEntity.DataBean d = datas.get(position);
        // A null entry leaves the holder's views exactly as they were.
        if (d != null) {
            // Each text is set either to its value or to an empty string, so a recycled row never
            // keeps text from the entry it showed before.
            if (!StringUtils.isEmpty(d.getPush_title())) {
                holder.title.setText(d.getPush_title());
            } else {
                holder.title.setText("");
            }
            if (!StringUtils.isEmpty(d.getPush_content())) {
                holder.content.setText(d.getPush_content());
            } else {
                holder.content.setText("");
            }
            if (!StringUtils.isEmpty(d.getTime())) {
                holder.time.setText(d.getTime());
            } else {
                holder.time.setText("");
            }
        }
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img;
        private TextView title, content, time;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind of that holder.
            img = (ImageView) itemView.findViewById(R.id.itemExerciseMsg_img);
            title = (TextView) itemView.findViewById(R.id.itemExerciseMsg_titleTv);
            content = (TextView) itemView.findViewById(R.id.itemExerciseMsg_contentTv);
            time = (TextView) itemView.findViewById(R.id.itemExerciseMsg_timeTv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the layout position, which is where the row currently appears on screen.
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }


    /**
     * Appends to the caller's own list and redraws every row.
     */
    public void addAll(List<MessageListEntity.DataBean> dd) {
        datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes one entry and animates only that row out; the rows after it move up by one position.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }
}
