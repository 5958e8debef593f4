/*
 * Renders each order row of an orders list as a RecyclerView adapter, and runs the row actions:
 * cancel, delete, confirm receipt, pay and view logistics. The int flag selects the tab (1 all, 2
 * unpaid, 3 paid, 4 shipped, 5 done). In tab 1 the status label and buttons come from the order's
 * pay, order and shipping status strings, and in the other tabs they are fixed per tab. Button
 * clicks pick their action from the order's own status strings at click time. The network actions
 * go through the hosting MyOrdersActivity. After server success they remove the row by its current
 * index and notify the host through the two callback interfaces.
 */
package com.ixdavio.adapter.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.order.LogisticsActivity;
import com.ixdavio.activity.order.MyOrdersActivity;
import com.ixdavio.activity.order.OrderDetailActivity;
import com.ixdavio.activity.order.PayOrderActivity;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.customviews.dialog.CustomBaseDialog;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.order.OrdersEntity;
import com.ixdavio.utils.NetWorkUsefulUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：订单适配器
 */
public class OrdersAdapter extends BaseQuickAdapter<OrdersEntity.DataBean.OrderListBean, MyBaseViewHolder> {


    //订单标志：1-全部 2-未付款 3-已付款待发货  4-卖家已发货 5-交易完成
    private int flag;
    /**
     * Called only from cancelOrder, after a successful cancel while flag is 2 and after the row
     * has been removed, so it must be set before a cancel can succeed in that tab.
     */
    private OnOrderCancel onOrderCancel;//未付款界面取消订单后的回调
    /**
     * Called after a successful delete and also after a successful confirm-receipt, each time
     * after the row has been removed, so it must be set before either action can succeed.
     */
    private OnOrderDelete onOrderDelete;


    /**
     * Passes null as the initial data, so rows arrive later through the base adapter's data
     * methods. The flag decides how every row's label and buttons are drawn until setFlag changes
     * it.
     */
    public OrdersAdapter(int flag) {
        super(R.layout.item_orders, null);
        this.flag = flag;
    }

    /**
     * 设置item显示的标志
     * @param flag  1-全部 2-未付款 3-已付款待发货  4-卖家已发货 5-交易完成
     */
    public void setFlag(int flag) {
        this.flag = flag;
        // Rebinds every visible row so the new tab's labels and button layout replace the old
        // ones.
        notifyDataSetChanged();
    }

    public void setOnOrderCancel(OnOrderCancel onOrderCancel) {
        this.onOrderCancel = onOrderCancel;
    }

    public void setOnOrderDelete(OnOrderDelete onOrderDelete) {
        this.onOrderDelete = onOrderDelete;
    }

    @Override
    protected void convert(final MyBaseViewHolder holder, final OrdersEntity.DataBean.OrderListBean data) {
        // A null row is skipped entirely, and none of its views are bound.
        if (data != null) {
            //通过holder的AdapterPosition而不用viewHolder.getLayoutPosition()
            final int position = holder.getAdapterPosition();
            //数据显示
            setViewShow(holder, data, position);
            //按钮的点击事件
            setButtonClick(holder, data, position);
            //订单时间
            holder.setText(R.id.item_order_timeTv, data.getOrder_time());
            //总商品数
            holder.setText(R.id.item_order_allCountTv, data.getTotal_goods_number());
            //总金额
            holder.setText(R.id.item_order_totalFeeTv, data.getTotal_fee());
            //邮费
            holder.setText(R.id.item_order_dispatchFeeTv, data.getShipping_fee());
            if (data.getGoods_list() != null && !data.getGoods_list().isEmpty()) {
                // Goods are shown in a nested list. The else branch clears the nested adapter so a
                // recycled row does not keep showing the goods of the order it held before.
                initRecyclerview(holder, position, data.getGoods_list(), data.getOrder_buyer(), data.getOrder_id());
            } else {
                ((RecyclerView) holder.getView(R.id.item_order_recyclerviewId)).setAdapter(null);
            }
        }
    }

    /**
     * 获取状态描述语
     * @param whosBuyer
     * @param pay_status
     * @param order_status
     * @param shipping_status
     * @param holder
     * @return
     */
    private String getStatusDescription(String whosBuyer, String pay_status, String order_status, String shipping_status, MyBaseViewHolder holder) {
        // The branches are tested in order and the first match wins. Cancellation is tested first
        // because the unpaid test ignores order_status, so a cancelled order with pay_status "0"
        // and shipping_status "0" would otherwise be labelled 未付款.
        String flagText = null;
        /**
         * 优先判断订单的取消状态
         */
        if ("2".equals(order_status)) {//订单已取消
            //订单状态flag描述
            flagText = "已取消";
            // The center button becomes the delete action. Its click handler reaches deleteOrder
            // because that handler also tests order_status "2" before anything else.
            holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.itemOrder_centerBtnId)).setText("删除订单");
            holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.VISIBLE);
            //右边的按钮隐藏(无论我是买家还是卖家都不会有)
            holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.GONE);
        }
        /**
         * 已被取消掉的订单我们暂不考虑，只考虑有效的订单
         */
        //未付款   pay_status  order_status shipping_status
        else if ("0".equals(pay_status) && "0".equals(shipping_status)) {
            // For an unpaid order the buyer sees pay on the right and cancel in the center. The
            // seller side (order_buyer "1") sees neither button.
            flagText = "未付款";
            //1-出货时间 (不显示)
            holder.getView(R.id.item_order_fahuoTimeLinearId).setVisibility(View.GONE);
            holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.VISIBLE);
            holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.itemOrder_rightBtnId)).setText("  去付款  ");
            ((TextView) holder.getView(R.id.itemOrder_centerBtnId)).setText("取消订单");
            //卖家
            if ("1".equals(whosBuyer)) {//卖家
                //需要隐藏按钮
                holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);
                holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.GONE);
            }
        }
        //已付款（order_status为1、5、6）
        //（shipping_status为0、3、4）
        else if ("2".equals(pay_status) && ("1".equals(order_status) || "5".equals(order_status) || "6".equals(order_status))
                && ("0".equals(shipping_status) || "3".equals(shipping_status) || "4".equals(shipping_status))) {
            // Matches pay_status "2", order_status 1, 5 or 6, and shipping_status 0, 3 or 4. For
            // example pay "2", order "6", shipping "3" lands here. Neither side gets an action
            // button, so the seller check below only repeats the hiding.
            flagText = "已支付待发货";
            //1-出货时间 (不显示)
            holder.getView(R.id.item_order_fahuoTimeLinearId).setVisibility(View.GONE);
            holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);
            holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.GONE);
            //卖家
            if ("1".equals(whosBuyer)) {//卖家
                //需要隐藏按钮
                holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);
                holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.GONE);
            }
        }
        //交易成功（order_status的值状态为1,5） (shipping_status为2)
        else if ("2".equals(pay_status) && ("1".equals(order_status) || "5".equals(order_status))
                && ("2".equals(shipping_status))) {
            // Needs shipping_status "2" with order_status 1 or 5. Order_status "6" with shipping
            // "2" matches no branch and falls through to the null case below.
            flagText = "交易成功";
            //1-出货时间 (不显示)
            holder.getView(R.id.item_order_fahuoTimeLinearId).setVisibility(View.GONE);
            holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);
            holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.GONE);
            //卖家
            if ("1".equals(whosBuyer)) {//卖家
                //需要隐藏按钮
                holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);
                holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.GONE);
            }
        }
        //已发货（order_status的值状态为1 ,5） (shipping_status为1,支付状态为2)
        else if ("2".equals(pay_status) && ("1".equals(order_status) || "5".equals(order_status))
                && ("1".equals(shipping_status))) {
            // Once the order has shipped the buyer gets both logistics and confirm receipt. The
            // seller keeps only logistics, because only the center button is hidden for that side.
            flagText = "卖家已发货";
            //1-出货时间 (不显示)
            holder.getView(R.id.item_order_fahuoTimeLinearId).setVisibility(View.GONE);
            holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.VISIBLE);
            holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.itemOrder_rightBtnId)).setText("查看物流");
            ((TextView) holder.getView(R.id.itemOrder_centerBtnId)).setText("确认收货");
            //卖家
            if ("1".equals(whosBuyer)) {
                //隐藏确认收货按钮
                holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);
            }
        }
        // Returns null when no branch matches, for example pay_status "2" with order_status "6"
        // and shipping_status "1". Both action buttons are then hidden.
        if (flagText == null) {
            holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);
            holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.GONE);
        }
        // The result goes to setViewShow unchanged and becomes the row's label, even when it is
        // null.
        return flagText;
    }

    /**
     * 各种按钮点击事件的监听处理
     *  @param holder
     * @param dataBean
     * @param position
     */
    private void setButtonClick(MyBaseViewHolder holder, final OrdersEntity.DataBean.OrderListBean dataBean, final int position) {
        //订单详情
        holder.getView(R.id.itemOrder_leftBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//flag： 1全部 2未付款 3已付款  4卖家已发货  5交易完成
                // The detail screen receives the adapter's current tab flag, not a value derived
                // from this order's own status.
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("flag", flag);
                intent.putExtra("order_id", dataBean.getOrder_id());
                mContext.startActivity(intent);
            }
        });
        // The action is chosen from the order's status at click time, using the same tests as
        // getStatusDescription, not from the tab flag. A status that matches none of the tests
        // opens nothing.
        holder.getView(R.id.itemOrder_centerBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pay_status = dataBean.getPay_status();
                String order_status = dataBean.getOrder_status();
                String shipping_status = dataBean.getShipping_status();
                //订单取消的
                if ("2".equals(order_status)) {
                    //已取消的需要显示删除订单，删除对应列表项的值，并提示“删除成功”
                    final CustomBaseDialog dialog = new CustomBaseDialog(mContext);
                    dialog.setContent("确定删除该订单吗?");
                    dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                        @Override
                        public void setYesOnclick() {
                            // The index is looked up when the user confirms, not taken from bind
                            // time, because earlier removals may have shifted this row since it
                            // was bound.
                            deleteOrder(getData().indexOf(dataBean), dataBean.getOrder_id());
                            dialog.dismiss();
                        }

                        @Override
                        public void setNoOnclick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if ("0".equals(pay_status) && "0".equals(shipping_status)) {
                    //未付款，取消订单
                    final CustomBaseDialog dialog = new CustomBaseDialog(mContext);
                    dialog.setContent("确定取消该订单吗?");
                    dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                        @Override
                        public void setYesOnclick() {
                            // Uses the same click-time index lookup. cancelOrder then either
                            // removes the row or marks it cancelled, depending on the tab flag.
                            cancelOrder(getData().indexOf(dataBean), dataBean.getOrder_id());
                            dialog.dismiss();
                        }

                        @Override
                        public void setNoOnclick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                //卖家己发货
                if ("2".equals(pay_status) && ("1".equals(order_status) || "5".equals(order_status))
                        && "1".equals(shipping_status)) {
                    // This is a separate if, not an else-if, but its test needs pay_status "2" and
                    // order_status 1 or 5, which excludes both tests above. At most one dialog
                    // opens per click.
                    final CustomBaseDialog dialog = new CustomBaseDialog(mContext);
                    dialog.setContent("确定收到货吗?");
                    dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                        @Override
                        public void setYesOnclick() {
                            confirmOrder(getData().indexOf(dataBean), dataBean.getOrder_id());
                            dialog.dismiss();
                        }

                        @Override
                        public void setNoOnclick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        holder.getView(R.id.itemOrder_rightBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pay_status = dataBean.getPay_status();
                String order_status = dataBean.getOrder_status();
                String shipping_status = dataBean.getShipping_status();
                //未付款 (去付款)
                if ("0".equals(pay_status) && "0".equals(shipping_status)
                        && !"1".equals(dataBean.getOrder_buyer())) {
                    // Payment opens only for the buyer side (order_buyer not "1"), matching the
                    // visibility rules that hide this button for sellers. The flag sent is fixed
                    // at 2 whatever the current tab is.
                    Intent payOrderIntent = new Intent(mContext, PayOrderActivity.class);
                    payOrderIntent.putExtra("flag", 2);
                    payOrderIntent.putExtra("order_id", dataBean.getOrder_id());
                    payOrderIntent.putExtra("order_sn", dataBean.getOrder_sn());
                    mContext.startActivity(payOrderIntent);
                }
                //查看物流
                if ("2".equals(pay_status) && ("1".equals(order_status) || "5".equals(order_status))
                        && "1".equals(shipping_status)) {
                    // Logistics opens for both buyer and seller, since the seller's row keeps this
                    // button visible in the shipped state.
                    Intent intent = new Intent(mContext, LogisticsActivity.class);
                    intent.putExtra("order_id", dataBean.getOrder_id());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * 确认收货
     *
     * @param position
     * @param order_id
     */
    private void confirmOrder(final int position, String order_id) {
        // The row object is fetched before the request is sent, so the success callback can find
        // it again with contains and indexOf even if the list changed while the request was
        // running.
        final OrdersEntity.DataBean.OrderListBean item = getItem(position);
        // No request is sent when there is no active network or the order id is empty. Each of
        // those cases only shows a toast.
        if (!NetWorkUsefulUtils.getActiveNetwork(mContext)) {
            ToastCommonUtils.showCommonToast(mContext, mContext.getResources().getString(R.string.netNotUseful));
        } else {
            if (StringUtils.isEmpty(order_id)) {
                ToastCommonUtils.showCommonToast(mContext, "订单有误");
            } else {
                // A GET request that carries the app's login token as a header and the order id as
                // a parameter. It is run through the hosting activity, so mContext must be a
                // MyOrdersActivity for the cast below to work.
                StringRequest stringRequest = new StringRequest("https://m.shop.example/apps/index.php?url=order/receive", RequestMethod.GET);
                stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
                stringRequest.add("order_id", order_id);
                ((MyOrdersActivity) mContext).requestData(stringRequest, new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        Log.i("===确认收货===", "" + response.get());
                        // A failed response leaves the list untouched and shows nothing. A
                        // response whose succeed value is not 1 also leaves the list alone but
                        // shows the server's error_desc.
                        if (response.isSucceed()) {
                            BaseCommonEntity commonEntity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                            if (commonEntity.getStatus().getSucceed() == 1) {
                                // Example: the order was at index 4 when confirmed, and a delete
                                // above it finished first. contains finds it, indexOf returns 3,
                                // and row 3 is removed. If the order is already gone nothing is
                                // removed, but the callback still runs.
                                ToastCommonUtils.showCommonToast(mContext, "收货成功");
                                /***
                                 * 操作成功后,从列表中删除被操作的订单(按它此刻的位置)
                                 */
                                if (getData().contains(item)) remove(getData().indexOf(item));
                                onOrderDelete.onOrderDelete();

                            } else {
                                ToastCommonUtils.showCommonToast(mContext, commonEntity.getStatus().getError_desc());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 删除订单
     *
     * @param position
     * @param order_id
     */
    private void deleteOrder(final int position, String order_id) {
        final OrdersEntity.DataBean.OrderListBean item = getItem(position);
        if (!NetWorkUsefulUtils.getActiveNetwork(mContext)) {
            ToastCommonUtils.showCommonToast(mContext, mContext.getResources().getString(R.string.netNotUseful));
        } else {
            if (StringUtils.isEmpty(order_id)) {
                ToastCommonUtils.showCommonToast(mContext, "订单有误");
            } else {
                // Follows the same flow as confirmOrder against a different endpoint. On success
                // the row is removed by its current index and onOrderDelete is notified.
                StringRequest stringRequest = new StringRequest("https://m.shop.example/apps/index.php?url=order/list/delOrder", RequestMethod.GET);
                stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
                stringRequest.add("order_id", order_id);
                ((MyOrdersActivity) mContext).requestData(stringRequest, new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        if (response.isSucceed()) {
                            BaseCommonEntity commonEntity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                            if (commonEntity.getStatus().getSucceed() == 1) {
                                ToastCommonUtils.showCommonToast(mContext, "删除成功");
                                /***
                                 * 操作成功后,从列表中删除被操作的订单(按它此刻的位置)
                                 */
                                if (getData().contains(item)) remove(getData().indexOf(item));
                                onOrderDelete.onOrderDelete();
                            } else {
                                ToastCommonUtils.showCommonToast(mContext, commonEntity.getStatus().getError_desc());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 取消订单
     *
     * @param order_id
     */
    private void cancelOrder(final int position, String order_id) {
        // Network, token and order-id handling match confirmOrder. Only the success handling below
        // differs.
        final OrdersEntity.DataBean.OrderListBean item = getItem(position);
        if (!NetWorkUsefulUtils.getActiveNetwork(mContext)) {
            ToastCommonUtils.showCommonToast(mContext, mContext.getResources().getString(R.string.netNotUseful));
        } else {
            if (StringUtils.isEmpty(order_id)) {
                ToastCommonUtils.showCommonToast(mContext, "订单有误");
            } else {
                StringRequest stringRequest = new StringRequest("https://m.shop.example/apps/index.php?url=order/list/cancelOrder", RequestMethod.GET);
                stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
                stringRequest.add("order_id", order_id);
                ((MyOrdersActivity) mContext).requestData(stringRequest, new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        Log.i("===取消订单===", "==" + response.get());
                        if (response.isSucceed()) {
                            BaseCommonEntity commonEntity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                            if (commonEntity.getStatus().getSucceed() == 1) {//操作成功
                                // In the unpaid tab the row is removed and onOrderCancel fires. In
                                // any other tab the row stays and is marked cancelled locally
                                // instead.
                                if (flag == 2) {//来自未付款的身份（移除被操作的item）
                                    ToastCommonUtils.showCommonToast(mContext, "取消成功");
                                    /***
                                     * 操作成功后,从列表中删除被操作的订单(按它此刻的位置)
                                     */
                                    if (getData().contains(item)) remove(getData().indexOf(item));
                                    onOrderCancel.onOrderCancel();
                                } else {//其他界面,只是单纯的更新界面的数据
                                    // Setting order_status to "2" and rebinding lets the
                                    // all-orders tab redraw the row through getStatusDescription
                                    // as 已取消 with the delete button. A later center-button click
                                    // then routes to deleteOrder.
                                    item.setOrder_status("2");
                                    notifyDataSetChanged();
                                }
                            } else {
                                ToastCommonUtils.showCommonToast(mContext, commonEntity.getStatus().getError_desc());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 加载商品到商品订单布局
     *
     * @param holder
     * @param goods_list
     */
    private void initRecyclerview(MyBaseViewHolder holder, int position, List<OrdersEntity.DataBean.OrderListBean.GoodsListBean> goods_list
            , String order_buyer, final String order_id) {
        // A new layout manager and a new goods adapter are created every time the outer row is
        // bound.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_order_recyclerviewId);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        // Tapping any goods line opens the same detail screen as the left button, with the current
        // tab flag and this order's id. The goods adapter also receives order_buyer.
        OrdersGoodsAdapter ordersGoodsAdapter = new OrdersGoodsAdapter(new ArrayList<>(), mContext, order_buyer, new OrdersGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, View view) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("flag", flag);
                intent.putExtra("order_id", order_id);
                mContext.startActivity(intent);
            }
        });
        // The goods adapter starts from its own empty ArrayList, and goods_list is added to it
        // before it is attached.
        ordersGoodsAdapter.addAll(goods_list);
        recyclerView.setAdapter(ordersGoodsAdapter);
    }


    /**
     * 设置TextView和button的显隐和赋值
     *
     * @param holder
     * @param dataBean
     */
    private void setViewShow(MyBaseViewHolder holder, OrdersEntity.DataBean.OrderListBean dataBean, int position) {
        // Throughout this adapter, order_buyer "1" marks the seller side: it gets the sale icon
        // here and fewer buttons in every state.
        String whosBuyer = dataBean.getOrder_buyer();
        //------------------------flag标志-----------------------------------
        if ("1".equals(whosBuyer)) {//卖家
            holder.setImage(R.id.item_order_flagImg, R.mipmap.order_sale);
        } else {
            holder.setImage(R.id.item_order_flagImg, R.mipmap.order_buy);
        }
        // The default 未确认 stays only when flag is outside 1 to 5. In that case no button
        // visibility is changed here either.
        String flagText = "未确认";
        switch (flag) {
            case 1:
                // In the all tab both the label and the buttons come from the order's status
                // strings, and the label may be null when no state matches.
                flagText = getStatusDescription(whosBuyer, dataBean.getPay_status(),
                        dataBean.getOrder_status(), dataBean.getShipping_status(), holder);
                break;
            // Tabs 2 to 5 use a fixed label per tab and never read the order's status strings.
            // They rely on each tab's list holding only orders in that state.
            case 2://未付款（显示订单取消，右边按钮的显示）
                //全部和此界面的显示状态不同
                flagText = "未付款";
                // The center button is shown here and hidden again below if the row belongs to a
                // seller.
                holder.getView(R.id.item_order_fahuoTimeLinearId).setVisibility(View.GONE);
                holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.VISIBLE);
                holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.itemOrder_centerBtnId)).setText("取消订单");
                if ("1".equals(whosBuyer)) {//卖家
                    //需要隐藏按钮
                    holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);
                    holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.GONE);
                }
                break;
            case 3://已付款
                flagText = "已支付待发货";
                holder.getView(R.id.item_order_fahuoTimeLinearId).setVisibility(View.GONE);
                // In the paid tab there is no cancel action, so only the center button is hidden
                // here.
                holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);//订单取消按钮
                break;
            case 4://卖家已发货
                flagText = "卖家已发货";
                holder.getView(R.id.item_order_fahuoTimeLinearId).setVisibility(View.GONE);
                //右边 查看物流  中间确认收货按钮
                holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.VISIBLE);
                // Mirrors the shipped branch of getStatusDescription: the buyer gets both buttons,
                // and the seller loses the confirm-receipt button.
                holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.VISIBLE);
                //改变按钮的名称
                ((TextView) holder.getView(R.id.itemOrder_rightBtnId)).setText("查看物流");
                ((TextView) holder.getView(R.id.itemOrder_centerBtnId)).setText("确认收货");
                if ("1".equals(whosBuyer)) {//卖家
                    //隐藏确认收货按钮
                    holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);
                }
                break;
            case 5://交易成功
                flagText = "交易成功";
                holder.getView(R.id.item_order_fahuoTimeLinearId).setVisibility(View.GONE);
                // A finished order offers no cancel or confirm action, so the center button is
                // hidden.
                holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);
                break;
        }
        //订单状态flag描述
        holder.setText(R.id.item_order_flagTv, flagText);
    }

    //订单取消的接口
    public interface OnOrderCancel {
        /**
         * Implemented by the host of the list, to react after a cancelled order has been removed
         * from the unpaid tab.
         */
        void onOrderCancel();
    }
    //订单删除的接口
    public interface OnOrderDelete {
        /**
         * Fired after a successful delete or confirm-receipt, once the row has already been
         * removed from the list.
         */
        void onOrderDelete();
    }

}
