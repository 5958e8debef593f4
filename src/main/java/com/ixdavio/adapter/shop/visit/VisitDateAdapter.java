/*
 * Shows a list of date strings in which exactly one row, the one at checkPosition, is drawn with a
 * hollow red circle and the main text color. setCheckPosition moves that highlight and rebinds all
 * rows, so the previously highlighted row is redrawn plain. The list is held by reference and
 * changed in place by addAll, clear and removeItem. A tap on a row reports its layout position to
 * the listener passed to the constructor.
 */
package com.ixdavio.adapter.shop.visit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavio.R;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class VisitDateAdapter extends RecyclerView.Adapter<VisitDateAdapter.ViewHolder> {

    private List<String> datas;
    private LayoutInflater inflater;
    private Context context;
    private VisitDateAdapter.OnItemClickListener onItemClickListener;
    /**
     * An int field defaults to 0, so the first row is highlighted until setCheckPosition is
     * called; a value outside the list's range highlights no row.
     */
    private int checkPosition;

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        // A full refresh is needed because both the old and the new highlighted rows must be
        // rebound.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(VisitDateAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<String> getDatas() {
        return datas;
    }

    public VisitDateAdapter(List<String> datas, Context context, VisitDateAdapter.OnItemClickListener onItemClickListener) {
        this.datas = datas;
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_visit_date, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String dataBean = datas.get(position);
        if (dataBean != null) {

            // Both branches set the background and text color because holders are recycled;
            // without the else branch, a reused highlighted holder would keep its circle.
            if(position==checkPosition){
                holder.titleTv.setBackgroundResource(R.drawable.order_red_circle_hollow_bg);
                holder.titleTv.setTextColor(context.getResources().getColor(R.color.mainColor));
            }else{
                holder.titleTv.setTextColor(context.getResources().getColor(R.color.textColor03));
                holder.titleTv.setBackground(null);
            }


            // An empty string leaves the TextView unchanged, so a recycled row keeps its earlier
            // date; a null entry skips both the highlight and the text.
            if(!StringUtils.isEmpty(dataBean)){
                holder.titleTv.setText(dataBean);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleTv;


        public ViewHolder(View itemView) {
            super(itemView);

            titleTv=(TextView)itemView.findViewById(R.id.itemVisitDate_dateTv);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the position as laid out; the caller typically feeds it back through
            // setCheckPosition to move the highlight.
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }

    }

    public void addAll(List<String> dd) {
        datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * checkPosition is an index and is not shifted, so removing an earlier row moves the highlight
     * to whichever date now occupies that index.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
