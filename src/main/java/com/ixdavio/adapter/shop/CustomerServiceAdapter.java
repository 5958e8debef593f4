/*
 * Shows after-sales orders through BaseQuickAdapter, one item_customer_service row each. convert
 * first fills a nested RecyclerView with the order's goods via a fresh CustomerService02Adapter.
 * It then writes the order number, refund amount, buyer or seller icon, customer details and a
 * status label. Tapping any goods row opens CustomerServiceDetailActivity with the url from the
 * order's user_info.
 */
package com.ixdavio.adapter.shop;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.R;
import com.ixdavio.activity.shop.CustomerServiceDetailActivity;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.entity.shop.CustomerServiceEntity;
import com.ixdavio.utils.StringUtils;

import java.util.ArrayList;

public class CustomerServiceAdapter extends BaseQuickAdapter<CustomerServiceEntity.DataBean.OrderListBean,MyBaseViewHolder> {
    private int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public CustomerServiceAdapter() {
        // No initial data is given; rows come from data supplied later through the base adapter.
        super(R.layout.item_customer_service,null);
    }


    @Override
    protected void convert(MyBaseViewHolder helper, CustomerServiceEntity.DataBean.OrderListBean item) {
        if (item==null){
            return;
        }
        final int position = helper.getAdapterPosition();

        //初始化商品列表
        initRecyclerview(helper,item);
        //显示常规内容
        setViewShow(helper,item);
    }
    //初始化商品列表
    private void initRecyclerview(MyBaseViewHolder helper, final CustomerServiceEntity.DataBean.OrderListBean dataBean) {
        // The nested list is rebuilt on every bind: a new LinearLayoutManager and a new
        // CustomerService02Adapter replace the ones left on the recycled row, so nothing from the
        // previous order carries over.
        RecyclerView recyclerview = (RecyclerView) helper.getView(R.id.itemCustomerService_recyclerviewId);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The nested adapter starts from its own empty ArrayList, and addAll copies the goods into
        // it. Changes made through that adapter therefore do not touch the order's own list.
        CustomerService02Adapter adapter = new CustomerService02Adapter(new ArrayList<CustomerServiceEntity.DataBean.OrderListBean.GoodsListBean>(), mContext, new CustomerService02Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The tapped position is ignored, so every goods row in one order opens the same
                // url. Nothing opens when user_info is null.
                if (dataBean.getUser_info() == null) {
                    return;
                }
                // The url is read at tap time from the order captured when this nested adapter was
                // built.
                Intent intent = new Intent(mContext, CustomerServiceDetailActivity.class);
                intent.putExtra("url", dataBean.getUser_info().getUrl());
                mContext.startActivity(intent);
            }
        });
        adapter.addAll(dataBean.getGoods_list());
        recyclerview.setAdapter(adapter);
    }
    //显示常规内容
    private void setViewShow(MyBaseViewHolder helper, CustomerServiceEntity.DataBean.OrderListBean dataBean) {
        helper.setText(R.id.item_order_snTv,dataBean.getBack_sn());
        helper.setText(R.id.item_order_allMoneyTv,dataBean.getRefund_money());
        // whosbuyer is compared as an int: exactly 1 shows the sale icon, and any other value
        // shows the buy icon.
        if(1 == dataBean.getWhosbuyer()) {
            helper.setImage(R.id.item_order_flagImg, R.mipmap.order_sale);
        }else{
            helper.setImage(R.id.item_order_flagImg, R.mipmap.order_buy);
        }
        // Without user_info, the time, name and phone views are cleared.
        if(dataBean.getUser_info()!=null){
            CustomerServiceEntity.DataBean.OrderListBean.UserInfoBean user_info = dataBean.getUser_info();
            helper.setText(R.id.item_order_timeTv,user_info.getAdd_time());
            helper.setText(R.id.item_order_nameTv,user_info.getUser());
            helper.setText(R.id.item_order_phoneTv,user_info.getTel());
        }else{
            helper.setText(R.id.item_order_timeTv,"");
            helper.setText(R.id.item_order_nameTv,"");
            helper.setText(R.id.item_order_phoneTv,"");
        }
        // A status that StringUtils reports empty skips this block, leaving the label view as it
        // was.
        if(!StringUtils.isEmpty(dataBean.getStatus_back())){
            String flags = null;
            // Codes "0" to "8" each have their own label. Any other non-empty code falls to
            // default, which reuses the label of "5".
            switch (dataBean.getStatus_back()){
                case "0":
                    flags="审核通过"; break;
                case "1":
                    flags="收到寄回商品"; break;
                case "2":
                    flags="退货商品已寄出"; break;
                case "3":
                    flags="已完成"; break;
                case "4":
                    flags="退款已完成"; break;
                case "5":
                    flags="审核中"; break;
                case "6":
                    flags="申请被拒"; break;
                case "7":
                    flags="申请被取消"; break;
                case "8":
                    flags="用户已取消"; break;
                default:
                    flags = "审核中";
            }
            helper.setText(R.id.item_order_flagTv,flags);
        }
    }

}
