/*
 * Binds each order from a search result to a list row: a status label and action buttons chosen
 * from the order's pay, order and shipping status codes, some summary texts, and a nested list of
 * the order's goods. convert drives binding through setViewShow, which asks getStatusDescription
 * for the label and button state, then through setButtonClick, whose listeners re-read the same
 * status codes at click time to decide what a tapped button does. Cancel, delete and
 * confirm-receipt each go through a confirmation dialog and then a GET request, carrying the app's
 * token, sent via the hosting OrderSearchActivity. On success the row is removed and one of the
 * two registered callbacks fires so other order pages can refresh.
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
import com.ixdavio.activity.order.OrderDetailActivity;
import com.ixdavio.activity.order.OrderSearchActivity;
import com.ixdavio.activity.order.PayOrderActivity;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.customviews.dialog.CustomBaseDialog;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.order.OrderSearchEntity;
import com.ixdavio.utils.NetWorkUsefulUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The host context must be an OrderSearchActivity, because the three network actions cast mContext
 * to it before sending.
 */
public class OrderSearchAdapter extends BaseQuickAdapter<OrderSearchEntity.DataBean, MyBaseViewHolder> {
    /**
     * Fired after a successful cancel and called directly, so it must be set before a user can
     * finish a cancel.
     */
    private OnOrderCancel onOrderCancel;

    public void setOnOrderCancel(OnOrderCancel onOrderCancel) {
        this.onOrderCancel = onOrderCancel;
    }

    /**
     * Fired after a successful delete and also after a successful receipt confirmation; it is
     * likewise called directly and must be set first.
     */
    private OnOrderDelete onOrderDelete;

    public void setOnOrderDelete(OnOrderDelete onOrderDelete) {
        this.onOrderDelete = onOrderDelete;
    }

    /**
     * Every order uses the item_orders row layout; the null list leaves the adapter empty until
     * data is supplied through the base adapter.
     */
    public OrderSearchAdapter() {
        super(R.layout.item_orders, null);
    }

    @Override
    protected void convert(final MyBaseViewHolder holder, final OrderSearchEntity.DataBean data) {
        // A null entry is skipped without touching any of the row's views.
        if (data == null) {
            return;
        }
        // The position is captured at bind time for the status rendering; the click handlers look
        // the order up again when they act, as rows above it may have been removed since.
        final int position = holder.getAdapterPosition();
        // setViewShow decides which buttons show and what they say, while setButtonClick attaches
        // listeners that re-check the same status codes when tapped, so the two must be kept in
        // step whenever a status rule changes.
        setViewShow(holder, data, position);
        setButtonClick(holder, data, position);

        // These four values are shown exactly as the entity holds them, with no formatting here.
        holder.setText(R.id.item_order_timeTv, data.getOrder_time());
        holder.setText(R.id.item_order_allCountTv, data.getTotal_goods_number());
        holder.setText(R.id.item_order_totalFeeTv, data.getTotal_fee());
        holder.setText(R.id.item_order_dispatchFeeTv, data.getShipping_fee());

        // Goods are shown only for a non-empty list; otherwise the nested adapter is cleared so a
        // reused row does not keep showing another order's goods.
        if (data.getGoods_list() != null && !data.getGoods_list().isEmpty()) {
            initRecyclerview(holder, position, data.getGoods_list(), data.getOrder_buyer(), data.getOrder_id());
        } else {
            ((RecyclerView) holder.getView(R.id.item_order_recyclerviewId)).setAdapter(null);
        }
    }

    /**
     * Sets visibility and labels of the center and right buttons for one row and returns the
     * status label, or null when no rule matches. Branches are tried in order and the first match
     * wins: a closed order (order_status "2") beats every payment state, so order 2 with pay 0 and
     * ship 0 is shown as cancelled, not unpaid. A whosBuyer of "1" hides the actions a buyer would
     * take.
     */
    private String getStatusDescription(String whosBuyer, String pay_status, String order_status, String shipping_status, MyBaseViewHolder holder) {
        String message = null;

        if ("2".equals(order_status)) {
            //交易关闭
            holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.itemOrder_centerBtnId)).setText("删除订单");
            holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.VISIBLE);
            holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.GONE);
            // The right button is hidden, so the only action left on a closed order is delete
            // through the center button.
            message = "已取消";
        } else if ("0".equals(pay_status) && "0".equals(shipping_status)) {
            //未付款，未发货
            holder.getView(R.id.item_order_fahuoTimeLinearId).setVisibility(View.GONE);
            holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.VISIBLE);
            holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.itemOrder_rightBtnId)).setText("去付款");
            ((TextView) holder.getView(R.id.itemOrder_centerBtnId)).setText("取消订单");
            // For whosBuyer "1" both pay and cancel are hidden, overriding the VISIBLE just set;
            // the right-button click handler also refuses to open payment in that case.
            if ("1".equals(whosBuyer)) {
                //卖家看到时隐藏按钮
                holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);
                holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.GONE);
            }
            message = "未付款";
        } else if ("2".equals(pay_status) && ("1".equals(order_status) || "5".equals(order_status) || "6".equals(order_status))
                && ("0".equals(shipping_status) || "3".equals(shipping_status) || "4".equals(shipping_status))) {
            //已付款，待发货
            holder.getView(R.id.item_order_fahuoTimeLinearId).setVisibility(View.GONE);
            // Paid and awaiting shipment means order status 1, 5 or 6 with shipping 0, 3 or 4.
            // Neither side gets an action here, and neither click handler matches this state
            // either.
            holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);
            holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.GONE);
            if ("1".equals(whosBuyer)) {
                //卖家看到时隐藏按钮
                holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);
                holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.GONE);
            }
            message = "已支付待发货";
        } else if ("2".equals(pay_status) && ("1".equals(order_status) || "5".equals(order_status)) && "2".equals(shipping_status)) {
            //已付款，已收货:交易成功
            holder.getView(R.id.item_order_fahuoTimeLinearId).setVisibility(View.GONE);
            // Delivered means paid, order status 1 or 5, and shipping 2. Both buttons are hidden
            // and no click rule matches it; order status 6 with shipping 2 matches no branch at
            // all.
            holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);
            holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.GONE);
            if ("1".equals(whosBuyer)) {
                //所有按钮都不显示
                holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);
                holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.GONE);
            }
            message = "交易成功";
        } else if ("2".equals(pay_status) && ("1".equals(order_status) || "5".equals(order_status)) && "1".equals(shipping_status)) {
            //已付款，已发货:待收货
            holder.getView(R.id.item_order_fahuoTimeLinearId).setVisibility(View.GONE);
            // Shipped: for example pay 2, order 5, shipping 1 puts view-logistics on the right and
            // confirm-receipt in the center; both click handlers re-check these same three
            // conditions.
            holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.VISIBLE);
            holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.itemOrder_rightBtnId)).setText("查看物流");
            ((TextView) holder.getView(R.id.itemOrder_centerBtnId)).setText("确认收货");

            // whosBuyer "1" loses only confirm-receipt, so logistics stays visible to both sides.
            if ("1".equals(whosBuyer)) {
                //卖家看到时隐藏确认收货按钮
                holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);
            }
            message = "卖家已发货";
        }

        // This is null when no branch matches, for example a paid order with a shipping status
        // outside 0 to 4. In that case both action buttons are hidden.
        if (message == null) {
            holder.getView(R.id.itemOrder_centerBtnId).setVisibility(View.GONE);
            holder.getView(R.id.itemOrder_rightBtnId).setVisibility(View.GONE);
        }
        // A null return goes straight to setText in setViewShow, which leaves the label blank.
        return message;
    }


    /**
     * Attaches three listeners on every bind, replacing those from an earlier bind of this reused
     * row. The handlers read status from the DataBean captured here, not from the views, so they
     * act on the order this row was last bound to.
     */
    private void setButtonClick(MyBaseViewHolder holder, final OrderSearchEntity.DataBean dataBean, final int position) {
        //左侧按钮点击监听事件：订单详情
        holder.getView(R.id.itemOrder_leftBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag "1" is put as a String, unlike the integer flag sent to the payment screen,
                // so each receiving screen must read it with the matching getter.
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("order_id", dataBean.getOrder_id());
                mContext.startActivity(intent);
            }
        });
        //中间按钮根据状态判断是做何用
        holder.getView(R.id.itemOrder_centerBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pay_status = dataBean.getPay_status();
                String order_status = dataBean.getOrder_status();
                String shipping_status = dataBean.getShipping_status();
                // Same first-match order as getStatusDescription: closed first, then unpaid. The
                // shipped check below is a separate if but cannot also match, since it needs
                // payment 2 and order status 1 or 5.
                if ("2".equals(order_status)) {
                    //交易关闭
                    final CustomBaseDialog dialog = new CustomBaseDialog(mContext);
                    dialog.setContent("确定删除该订单吗?");
                    dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                        @Override
                        public void setYesOnclick() {
                            // indexOf finds the order's index when the user confirms, since rows
                            // may have been removed after binding; deleteOrder uses it to fetch
                            // the item.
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
                    final CustomBaseDialog dialog = new CustomBaseDialog(mContext);
                    dialog.setContent("确定取消该订单吗?");
                    dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                        @Override
                        public void setYesOnclick() {
                            // Cancel is offered for any unpaid, unshipped order that is not
                            // closed; the button itself is hidden when whosBuyer is "1".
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

                if ("2".equals(pay_status) && ("1".equals(order_status) || "5".equals(order_status)) && "1".equals(shipping_status)) {
                    final CustomBaseDialog dialog = new CustomBaseDialog(mContext);
                    dialog.setContent("确定收到货吗?");
                    dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                        @Override
                        public void setYesOnclick() {
                            // The request is sent only after the user accepts; the no button just
                            // dismisses the dialog.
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
        //右侧按钮根据状态判断是做何用
        holder.getView(R.id.itemOrder_rightBtnId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pay_status = dataBean.getPay_status();
                String order_status = dataBean.getOrder_status();
                String shipping_status = dataBean.getShipping_status();
                //未付款，未发货，且不是卖家
                if ("0".equals(pay_status) && "0".equals(shipping_status) && !"1".equals(dataBean.getOrder_buyer())) {
                    //去付款（买家身份）
                    Intent intent = new Intent(mContext, PayOrderActivity.class);
                    // Payment opens only for unpaid, unshipped orders whose order_buyer is not
                    // "1", matching the visible pay button; the order number is passed along with
                    // its id.
                    intent.putExtra("flag", 2);
                    intent.putExtra("order_id", dataBean.getOrder_id());
                    intent.putExtra("order_sn", dataBean.getOrder_sn());
                    mContext.startActivity(intent);
                }

                // Shipped orders open logistics for either side, since the right button stays
                // visible for whosBuyer "1" in that state.
                if ("2".equals(pay_status) && ("1".equals(order_status) || "5".equals(order_status)) && "1".equals(shipping_status)) {
                    //已付款，已发货:待收货
                    //查看物流
                    Intent intent = new Intent(mContext, LogisticsActivity.class);
                    intent.putExtra("order_id", dataBean.getOrder_id());
                    mContext.startActivity(intent);
                }
            }
        });
    }


    //确认收货
    private void confirmOrder(final int position, String order_id) {
        // The item is fetched before any check so the success handler can find it again by
        // identity, even if the list shifts while the request is in flight.
        final OrderSearchEntity.DataBean item = getItem(position);
        // Without an active network the action stops with a toast and nothing is sent; an empty
        // order id is rejected the same way.
        if (!NetWorkUsefulUtils.getActiveNetwork(mContext)) {
            ToastCommonUtils.showCommonToast(mContext, mContext.getResources().getString(R.string.netNotUseful));
            return;
        }
        if (StringUtils.isEmpty(order_id)) {
            ToastCommonUtils.showCommonToast(mContext, "订单有误");
            return;
        }
        // Sent as a GET with the app's token as a header and order_id as a request parameter.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=order/receive", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("order_id", order_id);
        ((OrderSearchActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===确认收货===", "");
                // Only a successful HTTP response is handled, so a failed one brings no toast and
                // no change. Success then depends on the body's status.succeed being 1; otherwise
                // its error description is shown.
                if (response.isSucceed()) {
                    BaseCommonEntity data = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    if (data.getStatus().getSucceed() == 1) {
                        ToastCommonUtils.showCommonToast(mContext, "收货成功");
                        //成功后直接将数据在列表中清除
                        if (getData().contains(item)) remove(getData().indexOf(item));
                        //通知刷新其他订单状态页面
                        onOrderDelete.onOrderDelete();
                    } else {
                        ToastCommonUtils.showCommonToast(mContext, data.getStatus().getError_desc());
                    }
                }
            }
        });
    }


    /**
     * Follows the same sequence as confirmOrder against the delete endpoint: network and id
     * checks, the token-carrying GET, then removal of the row and the delete callback on success.
     */
    private void deleteOrder(final int position, String order_id) {
        final OrderSearchEntity.DataBean item = getItem(position);
        if (!NetWorkUsefulUtils.getActiveNetwork(mContext)) {
            ToastCommonUtils.showCommonToast(mContext, mContext.getResources().getString(R.string.netNotUseful));
            return;
        }

        if (StringUtils.isEmpty(order_id)) {
            ToastCommonUtils.showCommonToast(mContext, "订单有误");
            return;
        }

        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=order/list/delOrder", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("order_id", order_id);
        ((OrderSearchActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // The row is removed by looking the item up again, because rows before it may have
                // gone while the request ran; if it is already gone nothing is removed, but the
                // callback still fires.
                if (response.isSucceed()) {
                    BaseCommonEntity data = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    if (data.getStatus().getSucceed() == 1) {
                        ToastCommonUtils.showCommonToast(mContext, "删除成功");
                        //删除成功后直接将数据在列表中清除
                        if (getData().contains(item)) remove(getData().indexOf(item));
                        //通知刷新其他订单状态页面
                        onOrderDelete.onOrderDelete();
                    } else {
                        ToastCommonUtils.showCommonToast(mContext, data.getStatus().getError_desc());
                    }
                }
            }
        });
    }


    /**
     * Follows the same sequence again for cancellation, but reports through OnOrderCancel instead
     * of OnOrderDelete.
     */
    private void cancelOrder(final int position, String order_id) {
        final OrderSearchEntity.DataBean item = getItem(position);
        if (!NetWorkUsefulUtils.getActiveNetwork(mContext)) {
            ToastCommonUtils.showCommonToast(mContext, mContext.getResources().getString(R.string.netNotUseful));
            return;
        }

        if (StringUtils.isEmpty(order_id)) {
            ToastCommonUtils.showCommonToast(mContext, "订单有误");
            return;
        }
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=order/list/cancelOrder", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("order_id", order_id);
        ((OrderSearchActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // The raw body is logged before the HTTP success check, so it is logged for failed
                // responses too.
                Log.i("===取消订单===", "==" + response.get());
                if (response.isSucceed()) {
                    BaseCommonEntity data = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    if (data.getStatus().getSucceed() == 1) {
                        ToastCommonUtils.showCommonToast(mContext, "取消成功");
                        //取消成功后直接将数据在列表中清除
                        if (getData().contains(item)) remove(getData().indexOf(item));
                        //通知刷新其他订单状态页面
                        onOrderCancel.onOrderCancel();
                    } else {
                        ToastCommonUtils.showCommonToast(mContext, data.getStatus().getError_desc());
                    }
                }
            }
        });
    }


    /**
     * Builds a new goods adapter on every bind, so a row never reuses another order's goods
     * adapter. Tapping any goods item opens the same order detail screen as the left button, using
     * the order id captured from this row.
     */
    private void initRecyclerview(MyBaseViewHolder holder, final int position, List<OrderSearchEntity.DataBean.GoodsListBean> goods_list, String order_buyer, final String order_id) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_order_recyclerviewId);
        // Fixed size tells the RecyclerView that its own size does not depend on its contents, so
        // changes to its items can skip re-measuring it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        OrdersSearchGoodsAdapter adapter = new OrdersSearchGoodsAdapter(new ArrayList<OrderSearchEntity.DataBean.GoodsListBean>(), mContext, order_buyer, new OrdersSearchGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("order_id", order_id);
                mContext.startActivity(intent);
            }
        });
        // The adapter starts with an empty list and gets the goods through addAll before it is
        // attached.
        adapter.addAll(goods_list);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Picks the row's icon from order_buyer, where "1" gives the sale icon and any other value,
     * null included, gives the buy icon. It then sets the status label from getStatusDescription,
     * which also sets up the buttons.
     */
    private void setViewShow(MyBaseViewHolder holder, OrderSearchEntity.DataBean dataBean, int position) {
        String message;
        //是否是买入
        String whosBuyer = dataBean.getOrder_buyer();
        if ("1".equals(whosBuyer)) {
            holder.setImage(R.id.item_order_flagImg, R.mipmap.order_sale);
        } else {
            holder.setImage(R.id.item_order_flagImg, R.mipmap.order_buy);
        }
        message = getStatusDescription(whosBuyer, dataBean.getPay_status(), dataBean.getOrder_status(), dataBean.getShipping_status(), holder);
        holder.setText(R.id.item_order_flagTv, message);
    }


    /**
     * Implemented by the host to react after a cancel succeeds.
     */
    public interface OnOrderCancel {
        void onOrderCancel();
    }

    /**
     * Implemented by the host to react after a delete or a receipt confirmation succeeds.
     */
    public interface OnOrderDelete {
        void onOrderDelete();
    }
}
