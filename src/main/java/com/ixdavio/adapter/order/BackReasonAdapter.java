/*
 * Lists return reasons as rows with a text and a checkbox image. Only the row whose index equals
 * checkPosition, if any, is drawn as selected. The caller owns the selection: a row click goes to
 * OnItemClickListener, and passing that index to setCheckPosition stores it and redraws all rows.
 * The list is kept by reference, and addAll, clear and removeItem change it in place.
 */
package com.ixdavio.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavio.R;
import com.ixdavio.entity.order.ApplyAftersaleEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class BackReasonAdapter extends RecyclerView.Adapter<BackReasonAdapter.ViewHolder> {

    private List<ApplyAftersaleEntity.DataBean.BackBean.BackReasonBean> datas;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Index of the selected row. The two-argument constructor leaves it at 0, so the first reason
     * starts out marked. A value of -1, or one at or above the list size, marks no row.
     */
    private int checkPosition;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        // A full refresh is needed because two rows change: the one losing the mark and the one
        // gaining it.
        this.notifyDataSetChanged();
    }

    public List<ApplyAftersaleEntity.DataBean.BackBean.BackReasonBean> getDatas() {
        return datas;
    }

    public BackReasonAdapter(List<ApplyAftersaleEntity.DataBean.BackBean.BackReasonBean> data, Context context) {
        this.datas = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public BackReasonAdapter(List<ApplyAftersaleEntity.DataBean.BackBean.BackReasonBean> data, Context context,int checkPosition, OnItemClickListener listener) {
        this.datas = data;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = listener;
        this.context = context;
        this.checkPosition = checkPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_back_reason, parent, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ApplyAftersaleEntity.DataBean.BackBean.BackReasonBean dataBean = datas.get(position);
        if (dataBean != null) {
            // The last row drops its divider; every other row shows it.
            if (position == datas.size() - 1) {
                holder.divideTv.setVisibility(View.GONE);
            } else {
                holder.divideTv.setVisibility(View.VISIBLE);
            }
            if(!StringUtils.isEmpty(dataBean.getContent())) {
                holder.titleTv.setText(dataBean.getContent());
            }
            // With checkPosition 2 in a list of four, row 2 shows img_checkbox_selected and rows
            // 0, 1 and 3 show the unselected image. Both branches set an image, so a recycled row
            // never keeps an old mark.
            if(position == checkPosition){
                holder.checkBox.setImageResource(R.mipmap.img_checkbox_selected);
            }else {
                holder.checkBox.setImageResource(R.mipmap.img_checkbox_un_selected);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnItemClickListener {

        void onItemClick(int position, View v);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleTv,divideTv;
        private ImageView checkBox;


        public ViewHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.itemBackReason_nameTv);
            divideTv = view.findViewById(R.id.itemBackReason_divideTv);
            checkBox = view.findViewById(R.id.itemBackReason_checkBox);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the row's layout position. A listener must be supplied through the
            // four-argument constructor or the setter before any tap.
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }

    public void addAll(List<ApplyAftersaleEntity.DataBean.BackBean.BackReasonBean> dd) {
        datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }
}
