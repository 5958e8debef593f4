/*
 * Lists the returned goods of one after-sales order in a RecyclerView, one item_customer_service02
 * row per entry. The adapter keeps the caller's list itself, not a copy, so addAll, clear and
 * removeItem change that list and then notify the view. getDatas hands back the same instance.
 * Each row reports taps through OnItemClickListener with its layout position, and
 * CustomerServiceAdapter creates one of these adapters for every order row it binds.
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
import com.ixdavio.entity.shop.CustomerServiceEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class CustomerService02Adapter extends RecyclerView.Adapter<CustomerService02Adapter.ViewHolder> {

    /**
     * Backing list. getItemCount and onBindViewHolder read it directly, so it must be non-null.
     */
    private List<CustomerServiceEntity.DataBean.OrderListBean.GoodsListBean> datas;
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

    public List<CustomerServiceEntity.DataBean.OrderListBean.GoodsListBean> getDatas() {
        return datas;
    }

    /**
     * Stores the list reference as given. The inflater is derived from the context once here and
     * reused for every row.
     */
    public CustomerService02Adapter(List<CustomerServiceEntity.DataBean.OrderListBean.GoodsListBean> list, Context context, OnItemClickListener onItemClickListener){
        this.datas=list;
        this.context=context;
        this.inflater= LayoutInflater.from(context);
        this.onItemClickListener=onItemClickListener;
    }
    /**
     * Same as the three-argument form, but also records fl in flag, which setFlag can later
     * change.
     */
    public CustomerService02Adapter(List<CustomerServiceEntity.DataBean.OrderListBean.GoodsListBean> list, Context context, int fl, OnItemClickListener onItemClickListener) {
        this.datas=list;
        this.inflater=LayoutInflater.from(context);
        this.onItemClickListener=onItemClickListener;
        this.context=context;
        this.flag=fl;
    }


    @Override
    public CustomerService02Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView adds the row itself, while the parent
        // still supplies the layout parameters.
        return new CustomerService02Adapter.ViewHolder(inflater.inflate(R.layout.item_customer_service02,parent,false));
    }

    @Override
    public void onBindViewHolder(CustomerService02Adapter.ViewHolder holder, int position) {
        // Null entries return early without setting any view.
        CustomerServiceEntity.DataBean.OrderListBean.GoodsListBean item = datas.get(position);
        if(item==null){
            return;
        }
        // Each field is written only when non-empty, so an empty value leaves whatever that view
        // already shows. Glide loads the thumbnail into the image view asynchronously.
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
            // The price gets a ¥ prefix, so "12.50" becomes "¥12.50".
            holder.priceTv.setText("¥"+item.getBack_goods_price());
        }
        if(!StringUtils.isEmpty(item.getBack_goods_number())){
            // A quantity of "2" is shown as "x2".
            holder.countTv.setText("x"+item.getBack_goods_number());
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**添加数据源*/
    public void addAll(List<CustomerServiceEntity.DataBean.OrderListBean.GoodsListBean> dd){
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
        // Removes the item from the shared list first, then notifies only that position. The rows
        // after it shift up by one without a full rebind.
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
            // Uses the layout position at tap time, which already reflects removals. The listener
            // field must be non-null by then.
            CustomerService02Adapter.this.onItemClickListener.onItemClick(getLayoutPosition(),v);
        }


    }
    public interface OnItemClickListener{
        void onItemClick(int position, View view);
    }

}
