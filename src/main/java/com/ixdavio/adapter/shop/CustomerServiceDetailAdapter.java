/*
 * Lists the goods of one after-sales request on its detail screen, using the same
 * item_customer_service02 row and view ids as CustomerService02Adapter but over
 * CustomerServiceDetailEntity goods. The caller's list is kept by reference, so addAll, clear and
 * removeItem mutate it before notifying the view, and getDatas returns that same list. Row taps go
 * to OnItemClickListener with the layout position. Unlike CustomerService02Adapter, the price is
 * shown as given, with no currency prefix.
 */
package com.ixdavio.adapter.shop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdavio.R;
import com.ixdavio.entity.shop.CustomerServiceDetailEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class CustomerServiceDetailAdapter extends RecyclerView.Adapter<CustomerServiceDetailAdapter.ViewHolder> {

    /**
     * Assigned only in the constructors and read by both the count and the binds, so it must be
     * non-null.
     */
    private List<CustomerServiceDetailEntity.DataBean.GoodsBean> datas;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private Context context;
    private int flag;


    public void setFlag(int flag) {
        this.flag = flag;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public List<CustomerServiceDetailEntity.DataBean.GoodsBean> getDatas() {
        return datas;
    }

    /**
     * Both constructors take the list as it is. The four-argument one also records fl in flag.
     */
    public CustomerServiceDetailAdapter(List<CustomerServiceDetailEntity.DataBean.GoodsBean> list, Context context, OnItemClickListener onItemClickListener){
        this.datas=list;
        this.context=context;
        this.inflater= LayoutInflater.from(context);
        this.onItemClickListener=onItemClickListener;
    }
    public CustomerServiceDetailAdapter(List<CustomerServiceDetailEntity.DataBean.GoodsBean> list, Context context, int fl, OnItemClickListener onItemClickListener) {
        this.datas=list;
        this.inflater=LayoutInflater.from(context);
        this.onItemClickListener=onItemClickListener;
        this.context=context;
        this.flag=fl;
    }


    @Override
    public CustomerServiceDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares its row layout with CustomerService02Adapter, so changes to
        // item_customer_service02 affect both lists.
        return new CustomerServiceDetailAdapter.ViewHolder(inflater.inflate(R.layout.item_customer_service02,parent,false));
    }

    @Override
    public void onBindViewHolder(CustomerServiceDetailAdapter.ViewHolder holder, int position) {
        // A null goods entry returns before any view is set.
        CustomerServiceDetailEntity.DataBean.GoodsBean item = datas.get(position);
        if(item==null){
            return;
        }
        // Fields are set only when non-empty; an empty one keeps the text or image the recycled
        // row already had.
        if(!StringUtils.isEmpty(item.getThumb())){
            Glide.with(context).load(item.getThumb()).into(holder.img);
        }
        if(!StringUtils.isEmpty(item.getGoods_name())){
            holder.titleTv.setText(item.getGoods_name());
        }
        if(!StringUtils.isEmpty(item.getGoods_attr())){
            holder.ruleTv.setText(item.getGoods_attr());
        }
        if(!StringUtils.isEmpty(item.getBack_goods_price())){
            // The price text is used verbatim, so "12.50" stays "12.50".
            holder.priceTv.setText(item.getBack_goods_price());
        }
        if(!StringUtils.isEmpty(item.getBack_goods_number())){
            // A quantity of "3" becomes "x3".
            holder.countTv.setText("x"+item.getBack_goods_number());
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**添加数据源*/
    public void addAll(List<CustomerServiceDetailEntity.DataBean.GoodsBean> dd){
        // Appends to the same list the caller passed in, then redraws every row.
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
        // Notifies only the removed position, so later rows move up by one without a full rebind.
        // The index must lie within the list.
        this.datas.remove(position);
        this.notifyItemRemoved(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        private ImageView img;
        private TextView titleTv;
        private TextView ruleTv;
        private TextView priceTv;
        private TextView countTv;

        public ViewHolder(View itemView) {
            super(itemView);
            img=(ImageView) itemView.findViewById(R.id.itemCustomService2_img);
            titleTv=(TextView) itemView.findViewById(R.id.itemCustomService2_titleTv);
            ruleTv=(TextView) itemView.findViewById(R.id.itemCustomService2_ruleTv);
            priceTv=(TextView) itemView.findViewById(R.id.itemCustomService2_priceTv);
            countTv=(TextView) itemView.findViewById(R.id.itemCustomService2_countTv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View  v) {
            // getLayoutPosition gives the row's position as currently laid out, read at tap time.
            CustomerServiceDetailAdapter.this.onItemClickListener.onItemClick(getLayoutPosition(),v);
        }


    }
    public interface OnItemClickListener{
        void onItemClick(int position, View view);
    }

}
