/*
 * Draws the progress timeline of an after-sales request, one item_logistics row per BackRateBean,
 * each with a dot, a status line, a time and a detail text. Whatever entry sits at index 0 gets a
 * red dot and mainColor text; each later entry gets a grey dot. The list is held by reference, so
 * addAll, clear and removeItem mutate the caller's list before notifying the view. Taps reach
 * OnItemClickListener through the listener field, which the two-argument constructor leaves unset.
 */
package com.ixdavio.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavio.R;
import com.ixdavio.entity.shop.CustomerServiceDetailEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class CustomerServiceLogisticsAdapter extends RecyclerView.Adapter<CustomerServiceLogisticsAdapter.ViewHolder> {

    private List<CustomerServiceDetailEntity.DataBean.BackRateBean> datas;
    private LayoutInflater inflater;
    /**
     * Must be set, through the three-argument constructor or setOnItemClickListener, before a row
     * is tapped, because onClick calls it without a check.
     */
    private OnItemClickListener onItemClickListener;
    private Context context;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public List<CustomerServiceDetailEntity.DataBean.BackRateBean> getDatas() {
        return datas;
    }

    /**
     * Leaves onItemClickListener null.
     */
    public CustomerServiceLogisticsAdapter(List<CustomerServiceDetailEntity.DataBean.BackRateBean> list, Context context){
        this.datas=list;
        this.context=context;
        this.inflater= LayoutInflater.from(context);
    }
    public CustomerServiceLogisticsAdapter(List<CustomerServiceDetailEntity.DataBean.BackRateBean> list, Context context, OnItemClickListener onItemClickListener){
        this.datas=list;
        this.inflater= LayoutInflater.from(context);
        this.onItemClickListener=onItemClickListener;
        this.context=context;
    }

    @Override
    public CustomerServiceLogisticsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomerServiceLogisticsAdapter.ViewHolder(inflater.inflate(R.layout.item_logistics,parent,false));
    }

    @Override
    public void onBindViewHolder(CustomerServiceLogisticsAdapter.ViewHolder holder, int position) {
        CustomerServiceDetailEntity.DataBean.BackRateBean item = datas.get(position);
        if(item==null){
            return;
        }
        // The highlight depends only on the bound position. Rows after the first set just the grey
        // dot and leave their text colours unchanged.
        if(position==0){
            holder.dotImg.setImageResource(R.mipmap.dot_red);
            // getColor resolves the mainColor resource to a colour int, which all three text views
            // share.
            holder.contentTv.setTextColor(context.getResources().getColor(R.color.mainColor));
            holder.timeTv.setTextColor(context.getResources().getColor(R.color.mainColor));
            holder.detailTv.setTextColor(context.getResources().getColor(R.color.mainColor));
        }else{
            holder.dotImg.setImageResource(R.mipmap.dot_grey);
        }
        // Each text is set only when non-empty, so an empty field keeps the view's existing text.
        if(!StringUtils.isEmpty(item.getLog_time())){
            holder.timeTv.setText(item.getLog_time());
        }
        if(!StringUtils.isEmpty(item.getRate())){
            holder.contentTv.setText(item.getRate());
        }
        if(!StringUtils.isEmpty(item.getContent())){
            holder.detailTv.setText(item.getContent());
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**添加数据源*/
    public void addAll(List<CustomerServiceDetailEntity.DataBean.BackRateBean> dd){
        this.datas.addAll(dd);
        this.notifyDataSetChanged();
    }
    /**清空所有数据源*/
    public void clear(){
        this.datas.clear();
        this.notifyDataSetChanged();

    }
    /**删除一项*/
    public void removeItem(int position){
        // Only the removed position is notified, so the rows after it shift up without being
        // rebound.
        this.datas.remove(position);
        this.notifyItemRemoved(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        private ImageView dotImg;
        private TextView contentTv;
        private TextView timeTv;
        private TextView detailTv;

        public ViewHolder(View itemView) {
            super(itemView);
            dotImg=(ImageView) itemView.findViewById(R.id.item_logistics_dotImg);
            contentTv=(TextView) itemView.findViewById(R.id.item_logistics_contentTv);
            timeTv=(TextView) itemView.findViewById(R.id.item_logistics_timeTv);
            detailTv=(TextView)itemView.findViewById(R.id.item_logistics_detailTv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View  v) {
            // The position comes from getLayoutPosition at tap time.
            CustomerServiceLogisticsAdapter.this.onItemClickListener.onItemClick(getLayoutPosition(),v);
        }


    }
    public interface OnItemClickListener{
        void onItemClick(int position, View view);
    }

}
