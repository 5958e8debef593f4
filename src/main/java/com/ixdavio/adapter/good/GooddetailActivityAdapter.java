/*
 * Lists a product's promotions, one row per entry showing its type and time, and passes row clicks
 * to an OnItemClickListener. The adapter keeps the list it is given rather than a copy, so addAll,
 * clear and removeItem change the caller's list and then tell RecyclerView what changed. Each bind
 * writes both text views, so a recycled row never keeps text from an earlier entry.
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

public class GooddetailActivityAdapter extends RecyclerView.Adapter<GooddetailActivityAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<GoodDetailEntity.DataBean.PromotionBean> datas;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    //点击事件
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);

    }

    public List<GoodDetailEntity.DataBean.PromotionBean> getDatas() {
        return datas;
    }

    public GooddetailActivityAdapter(List<GoodDetailEntity.DataBean.PromotionBean> list, Context context) {
        this.datas = list;
        this.context = context;
        inflater = LayoutInflater.from(this.context);

    }


    /**
     * Only this constructor sets the click listener directly; with the other one,
     * setOnItemClickListener must be called before a row is clicked.
     */
    public GooddetailActivityAdapter(List<GoodDetailEntity.DataBean.PromotionBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.datas = list;
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @Override
    public GooddetailActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new GooddetailActivityAdapter.ViewHolder(inflater.inflate(R.layout.item_gooddetail_activity, parent, false));
    }


    @Override
    public void onBindViewHolder(GooddetailActivityAdapter.ViewHolder holder, final int position) {
        GoodDetailEntity.DataBean.PromotionBean dataBean = datas.get(position);
        if (dataBean != null) {
            // A null or empty field clears the view's current text.
            if (!StringUtils.isEmpty(dataBean.getAct_type())) {
                holder.typeTv.setText(dataBean.getAct_type());
            } else {
                holder.typeTv.setText("");
            }
            if (!StringUtils.isEmpty(dataBean.getTime())) {
                holder.nameTv.setText(dataBean.getTime());
            } else {
                holder.nameTv.setText("");
            }
        }
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }


    //刷新数据
    public void addAll(List<GoodDetailEntity.DataBean.PromotionBean> dd) {
        // notifyDataSetChanged rebinds every row, not just the appended ones.
        this.datas.addAll(dd);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.datas.clear();
        this.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // notifyItemRemoved lets RecyclerView animate just that row, which is valid only after the
        // list has already lost the entry.
        this.datas.remove(position);
        this.notifyItemRemoved(position);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_goodDetailActivity_nameTv)
        TextView nameTv;
        @BindView(R.id.item_goodDetailActivity_TypeTv)
        TextView typeTv;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's position as currently laid out; onClick calls the
            // listener without a null check.
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }

    public interface OnDeleteClick {
        void onDeleteClick();
    }
}
