/*
 * Shows the tracking steps of a shipment as a RecyclerView list, one step per row with time and
 * description. Row 0 gets a red dot and the main colour for both texts; every other row gets a
 * grey dot and the text colours its layout defined. Those layout colours are captured once per
 * holder so that a recycled row that was once row 0 can be restored. Row clicks go to an optional
 * listener with the row's position, and the list can be appended to, cleared or shortened one item
 * at a time.
 */
package com.ixdavio.adapter.order;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavio.R;
import com.ixdavio.entity.order.LogisticsEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class OrderLogisticsAdapter extends RecyclerView.Adapter<OrderLogisticsAdapter.ViewHolder> {

    /**
     * The list is kept by reference and changed in place by addAll, clear and removeItem; it must
     * not be null.
     */
    private List<LogisticsEntity.DataBean.CurStatusBean> datas;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<LogisticsEntity.DataBean.CurStatusBean> getDatas() {
        return datas;
    }

    public OrderLogisticsAdapter(List<LogisticsEntity.DataBean.CurStatusBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Constructor for callers that want row clicks reported from the start, instead of calling
     * setOnItemClickListener later.
     */
    public OrderLogisticsAdapter(List<LogisticsEntity.DataBean.CurStatusBean> datas, Context context, OnItemClickListener onItemClickListener) {
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_logistics, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LogisticsEntity.DataBean.CurStatusBean dataBean = datas.get(position);
        // A null entry binds nothing, so its row keeps the colours and texts of whatever was bound
        // there before.
        if (dataBean != null) {

            // Only position 0 is highlighted. For example, in a list of 4 steps, row 0 is red and
            // rows 1 to 3 are grey.
            if (position == 0) {
                holder.dotImg.setImageResource(R.mipmap.dot_red);
                holder.contentTv.setTextColor(context.getResources().getColor(R.color.mainColor));
                holder.timeTv.setTextColor(context.getResources().getColor(R.color.mainColor));
            } else {
                holder.dotImg.setImageResource(R.mipmap.dot_grey);
                // Holders are recycled, so the captured layout colours must be set back here;
                // otherwise a holder that once showed row 0 would stay red.
                holder.contentTv.setTextColor(holder.contentColors);
                holder.timeTv.setTextColor(holder.timeColors);
            }

            // An empty time or context clears that view.
            if (!StringUtils.isEmpty(dataBean.getTime())) {
                holder.timeTv.setText(dataBean.getTime());
            } else {
                holder.timeTv.setText("");
            }

            if (!StringUtils.isEmpty(dataBean.getContext())) {
                holder.contentTv.setText(dataBean.getContext());
            } else {
                holder.contentTv.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void addAll(List<LogisticsEntity.DataBean.CurStatusBean> dd) {
        datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * The position must be inside the list, or remove throws. If row 0 is removed, the new first
     * row keeps grey styling until it is bound again.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView dotImg;
        private TextView contentTv, timeTv;
        private ColorStateList contentColors, timeColors;


        public ViewHolder(View view) {
            super(view);
            dotImg = (ImageView) view.findViewById(R.id.item_logistics_dotImg);
            contentTv = (TextView) view.findViewById(R.id.item_logistics_contentTv);
            timeTv = (TextView) view.findViewById(R.id.item_logistics_timeTv);
            // The colours are read before any bind changes them, so they hold the layout's own
            // values for the restore in onBindViewHolder.
            contentColors = contentTv.getTextColors();
            timeColors = timeTv.getTextColors();
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is optional; without one, row clicks are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getLayoutPosition(), v);
            }
        }
    }
}
