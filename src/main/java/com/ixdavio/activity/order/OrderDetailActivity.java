/*
 * Shows the details of one order. onCreate reads the order id and a mode flag from the launching
 * intent. initView builds the goods adapter and, for any flag other than 1, lays out the screen
 * from the flag alone; initData then fetches the order with the user's token. The JSON reply is
 * parsed into OrderDetailEntity and goes through showViewData, which fills the amount and buyer
 * panel. It then calls showViewIncordingStatus, which picks a status title and a view mode for
 * showOrderViews and setViewData. The click handlers reuse order_id, order_sn, whosBuyer and flag
 * as they were stored along the way.
 */
package com.ixdavio.activity.order;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.address.AddressManagerActivity;
import com.ixdavio.adapter.order.OrderDetailGoodsAdapter;
import com.ixdavio.customviews.popupwindow.BackReasonPopupwindow;
import com.ixdavio.entity.order.OrderDetailEntity;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.orderDetail_homeViewID)
    View         homeView;
    @BindView(R.id.orderDetail_recyclerViewId)
    RecyclerView recyclerView;
    /**
     * Created only in initView, and initData and the view-filling methods push order fields into
     * it, so initView has to run before initData.
     */
    private OrderDetailGoodsAdapter adapter;
    @BindView(R.id.orderDetail_payTimeLinear)
    View       payTimeLinear;
    @BindView(R.id.orderDetail_wxHeadImg)
    ImageView  wxHeadImg;
    @BindView(R.id.orderDetail_wxNameTv)
    TextView   wxNameTv;
    @BindView(R.id.orderDetail_titleTv)
    TextView   titleTv;
    @BindView(R.id.orderDetail_addressNameTv)
    TextView   addressNameTv;
    @BindView(R.id.orderDetail_addressPhoneTv)
    TextView   addressPhoneTv;
    @BindView(R.id.orderDetail_addressTv)
    TextView   addressTv;
    @BindView(R.id.orderDetail_goodMoneyTv)
    TextView   goodMoneyTv;
    @BindView(R.id.orderDetail_dispatchMoneyTv)
    TextView   dispatchMoneyTv;
    @BindView(R.id.orderDetail_couponMoneyTv)
    TextView   couponMoneyTv;
    @BindView(R.id.orderDetail_tebiMoneyTv)
    TextView   tebiMoneyTv;
    @BindView(R.id.orderDetail_payTimeTv)
    TextView   payTimeTv;
    @BindView(R.id.orderDetail_orderNumTv)
    TextView   orderNumTv;
    @BindView(R.id.orderDetail_makeTimeTv)
    TextView   makeTimeTv;
    @BindView(R.id.orderDetail_actuallyMoneyTv)
    TextView   payMoneyTv;
    @BindView(R.id.orderDetail_actuallyMoneyTitleTv)
    TextView   payMoneyTitleTv;
    @BindView(R.id.orderDetail_backBtn)
    View       backBtn;
    @BindView(R.id.orderDetail_backTv)
    TextView   backTv;
    @BindView(R.id.orderDetail_updateAddLinear)
    LinearLayout updateAddLinear;
    @BindView(R.id.orderDetail_logisticeContentTv)
    TextView logisContentTv;
    @BindView(R.id.orderDetail_logisticeLinear)
    LinearLayout logisticeLinear;
    @BindView(R.id.orderDetail_logisticeTimeTv)
    TextView logisTimeTv;
    @BindView(R.id.orderDetail_shopMsgLinear)
    LinearLayout shopMsgLinear;
    @BindView(R.id.orderDetail_refundLinear)
    LinearLayout refundLinear;
    @BindView(R.id.orderDetail_copyBtn)
    TextView copyBtn;
    @BindView(R.id.orderDetail_addressLinear)
    LinearLayout addressLinear;
    @BindView(R.id.orderDetail_yuETv)
    TextView yuETv;
    @BindView(R.id.orderDetail_activityTv)
    TextView activityTv;
    /**
     * Order id from the launching intent; it is sent as the request parameter and passed on to the
     * address, logistics and after-sale screens.
     */
    private String order_id;
    /**
     * Screen mode from the intent, defaulting to 1. With 1 the status is derived from the server's
     * pay, order and shipping fields; 2 to 5 force the unpaid, paid-awaiting-shipment, shipped and
     * completed layouts.
     */
    private int flag;
    /**
     * Set from the parsed order only when non-empty; forwarded to the after-sale screen.
     */
    private String whosBuyer;
    /**
     * Set by showViewData and setViewData whenever the reply carries a non-empty order number;
     * used by the copy button and the after-sale screen.
     */
    private String order_sn;
    private final String INFO="===订单详情===";
    /**
     * Only touched by onClickListener, which dismisses it and drops the reference.
     */
    private BackReasonPopupwindow backReasonPopWin;

    @OnClick({R.id.orderDetail_updateAddressBtn, R.id.orderDetail_logisticeLinear, R.id.orderDetail_backBtn,
            R.id.titleBar_leftId, R.id.orderDetail_copyBtn, R.id.titleBar_rightImgRelativeId})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_rightImgRelativeId:
                // The dialog cannot be cancelled by the user, so both onSuccess and onError below
                // must dismiss it.
                showUnCancelProgress(getResources().getString(R.string.loading_msg));
                final IYWLoginService loginService = IxdaVioApp.getApp().getImCore().getLoginService();
                // Logs in with the IM account id and password held by the application object
                // rather than any order data.
                YWLoginParam param = YWLoginParam.createLoginParam(IxdaVioApp.getApp().getUserIMID(), IxdaVioApp.getApp().getUserIMPwd());
                loginService.login(param, new IWxCallback () {
                    @Override
                    public void onSuccess(Object... arg0) {
                        dismissProgressDia();
                        Log.i(INFO, "==客服登录成功==");
                        // Records the login result on the application object, and onError resets
                        // it to false, so other code can check the IM state.
                        IxdaVioApp.getApp().setIMLogined(true);
                        // Opens a chat with the shop's customer-service contact (group id 0,
                        // bypass off) through the IM kit once login has succeeded.
                        EServiceContact contact = new EServiceContact("抱抱微店", 0);
                        contact.setNeedByPass(false);
                        Intent intentS = IxdaVioApp.getApp().getmIMKit().getChattingActivityIntent(contact);
                        startActivity(intentS);
                    }

                    @Override
                    public void onProgress(int arg0) {}

                    @Override
                    public void onError(int errCode, String description) {
                        dismissProgressDia();
                        Log.i(INFO, "==客服登录失败==");
                        ToastCommonUtils.showCommonToast(OrderDetailActivity.this, "客服登录失败==" + errCode);
                        IxdaVioApp.getApp().setIMLogined(false);
                    }
                });
                break;
            case R.id.orderDetail_updateAddressBtn:
                Intent updateAddIntent = new Intent(this, AddressManagerActivity.class);
                // Sends mode 3 and the order id; the outcome comes back to onActivityResult under
                // request code ADDRESS_ACTIVITY.
                updateAddIntent.putExtra("flag", 3);
                updateAddIntent.putExtra("order_id", order_id);
                startActivityForResult(updateAddIntent, ADDRESS_ACTIVITY);
                break;
            case R.id.orderDetail_logisticeLinear:
                Intent intent = new Intent(this, LogisticsActivity.class);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
                break;
            case R.id.orderDetail_backBtn:
                // Only modes 1 and 3 open the after-sale form, which is always started with mode
                // 1; in other modes the tap does nothing. The button itself is only made visible
                // by case 102 in showOrderViews.
                if (flag == 3 || flag == 1) {
                    Intent backIntent = new Intent(this, ApplyAfterSaleActivity.class);
                    backIntent.putExtra("flag", 1);
                    backIntent.putExtra("order_id", order_id);
                    backIntent.putExtra("order_sn", order_sn);
                    backIntent.putExtra("whosBuyer", whosBuyer);
                    startActivity(backIntent);
                }
                break;
            case R.id.orderDetail_copyBtn:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the last order number stored by showViewData or setViewData; the string
                // concatenation turns it into the text passed to the clipboard.
                cm.setText("" + order_sn);
                ToastCommonUtils.showCommonToast(this, "订单号复制成功");
                break;
            case R.id.titleBar_leftId:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setTitle("订单详情");
        order_id = getIntent().getStringExtra("order_id");
        showTitleRightImgRelative(true);
        setTitlebarRightBtn(R.mipmap.shop_servic);
        // A missing extra falls back to 1, so the title is then worked out from the server's
        // status fields.
        flag = getIntent().getIntExtra("flag", 1);
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }
    @Override
    protected void initData() {
        // Relies on adapter having been built in initView.
        adapter.setOrder_id(order_id);
        StringRequest stringRequest = new StringRequest("https://shop.example/apps/index.php?url=order/detail", RequestMethod.GET);
        // The order is identified by the order_id query parameter and the user by the token
        // header.
        stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
        stringRequest.add("order_id", order_id);
        // onStart shows a blocking progress dialog, both outcomes dismiss it, and only a
        // successful response is parsed.
        requestData(stringRequest, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                dismissProgressDia();
                Log.i(INFO, response.get());
                showViewData(response);
            }

            @Override
            public void onStart(int what) {
                showUnCancelProgress(getResources().getString(R.string.loading_msg));
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                dismissProgressDia();
            }
        });
    }

    private void showViewData(Response<String> response) {
        // A response that is not successful is dropped without a message; a parsed reply whose
        // status succeed is not 1 shows the server's error_desc instead.
        if (response.isSucceed()) {
            OrderDetailEntity entity = JSON.parseObject(response.get(), OrderDetailEntity.class);
            if (entity.getStatus().getSucceed() == 1) {
                if (entity.getData() != null) {
                    OrderDetailEntity.DataBean orderData = entity.getData();
                    OrderDetailEntity.DataBean.OrderListBean orderListBean = orderData.getOrderList();
                    if (orderListBean != null) {
                        adapter.setShipping_status(orderListBean.getShipping_status());
                        adapter.setShipping_time_end(orderListBean.getShipping_time_end());
                        //未付款时，未发货时
                        if ("0".equals(orderListBean.getPay_status()) && "0".equals(orderListBean.getOrder_status()) && "0".equals(orderListBean.getShipping_status())) {
                            payMoneyTv.setText(orderListBean.getFormated_order_amount());
                        } else if ("2".equals(orderListBean.getOrder_status())) {
                            payMoneyTv.setText(orderListBean.getFormated_order_amount());
                        } else {
                            payMoneyTv.setText(orderListBean.getFormated_money_paid());
                        }
                        // When whosbuyer is "1" the buyer panel is shown: with no mobile number it
                        // loads headimgurl and the WeChat name, otherwise headimg and the mobile
                        // number. Each Glide load shows a placeholder while loading and a grey
                        // default image on error.
                        if ("1".equals(orderListBean.getWhosbuyer())) {
                            shopMsgLinear.setVisibility(View.VISIBLE);
                            if (orderData.getBuyer() != null) {
                                OrderDetailEntity.DataBean.BuyerBean buyer = orderData.getBuyer();
                                if (StringUtils.isEmpty(buyer.getMobile())) {//手机号为空显示微信昵称和头像
                                    if (!StringUtils.isEmpty(buyer.getHeadimgurl()))//设置头像
                                        Glide.with(this).load(buyer.getHeadimgurl()).apply(RequestOptions.placeholderOf(R.mipmap.head_default))
                                                .apply(RequestOptions.errorOf(R.mipmap.head_default_grey)).into(wxHeadImg);
                                    if (!StringUtils.isEmpty(buyer.getWxname()))//显示微信昵称
                                        wxNameTv.setText(buyer.getWxname());
                                } else { //不为空显示手机号和头像
                                    if (!StringUtils.isEmpty(buyer.getHeadimg()))//设置头像
                                        Glide.with(this).load(buyer.getHeadimg()).apply(RequestOptions.placeholderOf(R.mipmap.head_default))
                                                .apply(RequestOptions.errorOf(R.mipmap.head_default_grey)).into(wxHeadImg);
                                    if (!StringUtils.isEmpty(buyer.getMobile()))//显示手机号
                                        wxNameTv.setText(buyer.getMobile());
                                }
                            }
                        } else {
                            shopMsgLinear.setVisibility(View.GONE);
                        }
                        // Runs before order_sn and whosBuyer are stored below, so the layout code
                        // reads the buyer type from its parameter rather than the field.
                        showViewIncordingStatus(orderListBean.getWhosbuyer(), orderListBean.getPay_status(),
                                orderListBean.getOrder_status(), orderListBean.getShipping_status(), orderData,orderListBean.getIf_back());
                        // Empty values leave the previously stored order_sn and whosBuyer
                        // unchanged.
                        if (!StringUtils.isEmpty(orderListBean.getOrder_sn())) {
                            adapter.setOrder_sn(orderListBean.getOrder_sn());
                            order_sn=orderListBean.getOrder_sn();
                        }
                        if (!StringUtils.isEmpty(orderListBean.getWhosbuyer())) {
                            adapter.setWhosBuyer(orderListBean.getWhosbuyer());
                            whosBuyer=orderListBean.getWhosbuyer();
                        }
                        if (!StringUtils.isEmpty(orderListBean.getFormated_discount())) {
                            activityTv.setText(orderListBean.getFormated_discount());
                        }
                        if (!StringUtils.isEmpty(orderListBean.getFormated_surplus())) {
                            yuETv.setText(orderListBean.getFormated_surplus());
                        }
                    }
                }
            } else {
                ToastCommonUtils.showCommonToast(this, entity.getStatus().getError_desc());
            }
        }
    }

    /**
     * 根据flag和订单状态设置标题并显示对应视图
     * //买家，是否支付，订单状态，发货状态
     */
    private void showViewIncordingStatus(String whosBuyer, String pay_status, String order_status, String shipping_status, OrderDetailEntity.DataBean data,String if_back) {
        // Kept as the title for any flag outside 1 to 5; for flag 1 the title is whatever
        // getStatusDescription returns.
        String flagText="未确认";
        switch (flag) {
            case 1:
                flagText = getStatusDescription(whosBuyer, pay_status, order_status, shipping_status, data,if_back);
                break;
            case 2:
                // An unpaid order has no payment time, so that row is hidden.
                payTimeLinear.setVisibility(View.GONE);
                flagText = "未付款";
                showOrderViews(whosBuyer, 101, data,if_back);
                break;
            case 3:
                flagText = "已支付待发货";
                showOrderViews(whosBuyer, 102, data,if_back);
                break;
            case 4:
                flagText = "卖家已发货";
                showOrderViews(whosBuyer, 103, data,if_back);
                break;
            case 5:
                flagText = "交易成功";
                showOrderViews(whosBuyer, 104, data,if_back);
                break;
            default:
                break;
        }
        titleTv.setText(flagText);
    }
    /**
     * case 101:
     * 未付款  显示订单信息
     * case 102:
     * 已支付待发货   订单信息加退款
     * case 103:
     * 卖家已发货   订单信息加物流
     * case 104:
     * 交易成功  订单信息加物流
     * case 105:
     * 已取消  订单信息
     */
    private void showOrderViews(String whoIsBuyer, int tag, OrderDetailEntity.DataBean data,String if_back) {
        // Hidden first so that only case 102 can show the refund button; every other mode leaves
        // it gone.
        backBtn.setVisibility(View.GONE);
        switch (tag) {
            case 101:
                payMoneyTitleTv.setText("应付金额");
                adapter.setShowBackview(false);
                // The edit-address row shows whenever the buyer type is not "1", including the
                // null passed by initView's preliminary call.
                if ("1".equals(whoIsBuyer)) {
                    updateAddLinear.setVisibility(View.GONE);
                } else {
                    updateAddLinear.setVisibility(View.VISIBLE);
                }
                logisticeLinear.setVisibility(View.GONE);
                //不显示物流信息 只显示订单明细和订单信息
                setViewData(data, true, false);
                break;
            case 102:
                logisticeLinear.setVisibility(View.GONE);
                backBtn.setVisibility(View.VISIBLE);
                // For whosbuyer "1" the refund button gets the proxy-refund label.
                if ("1".equals(whoIsBuyer)) {
                    backTv.setText("代退款");
                }
                // When if_back is "1" a return is already under way: the button is disabled, so
                // onClick never sees the tap, and it is relabelled as after-sale with the red
                // outline style.
                if("1".equals(if_back)){
                    backBtn.setEnabled(false);
                    backTv.setText("售后");
                    backTv.setTextColor(getResources().getColor(R.color.mainColor));
                    backTv.setBackgroundResource(R.drawable.order_red_circle_hollow_bg);
                }
                setViewData(data, true, false);
                break;
            case 103:
                // Shipped and completed orders let the goods adapter show its per-item return view
                // and also fill the logistics row.
                adapter.setShowBackview(true);
                setViewData(data, true, true);
                break;
            case 104:
                // 交易成功的订单（也从全部或搜索进来时）退货前要先确认还在退货期内
                adapter.setFlag(5);
                adapter.setShowBackview(true);
                setViewData(data, true, true);
                break;
            case 105:
                // Cancelled orders show the amount-due title and no logistics; the adapter's
                // back-view setting is not touched here, so it keeps its earlier value.
                payMoneyTitleTv.setText("应付金额");
                logisticeLinear.setVisibility(View.GONE);
                setViewData(data, true, false);
                break;
            default:
                break;
        }
    }

    /**
     * 设置布局数据
     */
    private void setViewData(OrderDetailEntity.DataBean dataBean, boolean address, boolean logis) {
        // The preliminary call from initView passes null, so nothing is filled until the server
        // reply arrives.
        if (dataBean != null) {
            //goodsList
            if (dataBean.getGoodsList() != null && !dataBean.getGoodsList().isEmpty()) {
                adapter.clear();
                adapter.addAll(dataBean.getGoodsList());
            }
            OrderDetailEntity.DataBean.OrderListBean orderList = dataBean.getOrderList();
            if (orderList != null) {
                if (!StringUtils.isEmpty(orderList.getFormated_goods_amount())) {
                    goodMoneyTv.setText(orderList.getFormated_goods_amount());
                }
                if (!StringUtils.isEmpty(orderList.getFormated_shipping_fee())) {
                    dispatchMoneyTv.setText(orderList.getFormated_shipping_fee());
                }
                if (!StringUtils.isEmpty(orderList.getFormated_bonus())) {
                    couponMoneyTv.setText(orderList.getFormated_bonus());
                }
                if (!StringUtils.isEmpty(orderList.getFormated_tb_money())) {
                    tebiMoneyTv.setText(orderList.getFormated_tb_money());
                }
                // Also updates order_sn so the copy button uses the number shown on screen.
                if (!StringUtils.isEmpty(orderList.getOrder_sn())) {
                    order_sn=orderList.getOrder_sn();
                    orderNumTv.setText(orderList.getOrder_sn());
                }
                // The logistics time starts as the order's creation time and is overwritten below
                // by the latest express time when logistics are shown.
                if (!StringUtils.isEmpty(orderList.getFormated_add_time())) {
                    makeTimeTv.setText(orderList.getFormated_add_time());
                    logisTimeTv.setText(orderList.getFormated_add_time());
                }
                if (!StringUtils.isEmpty(orderList.getFormated_pay_time()))
                    payTimeTv.setText(orderList.getFormated_pay_time());
            }
            if (address) {
                // Returns from the whole method, so when the address is missing the logistics
                // block below is skipped as well.
                if (dataBean.getShippingAddress() == null)
                    return;
                OrderDetailEntity.DataBean.ShippingAddressBean shippingAddress = dataBean.getShippingAddress();
                if (!StringUtils.isEmpty(shippingAddress.getConsignee()))
                    addressNameTv.setText(shippingAddress.getConsignee());
                if (!StringUtils.isEmpty(shippingAddress.getMobile()))
                    addressPhoneTv.setText(shippingAddress.getMobile());
                if (!StringUtils.isEmpty(shippingAddress.getAddress()))
                    addressTv.setText(shippingAddress.getAddress());
            }
            // Only the first express entry is read, and only its cur_status text and time.
            if (logis && dataBean.getExpressInfo() != null && !dataBean.getExpressInfo().isEmpty()) {
                if (dataBean.getExpressInfo().get(0) != null) {
                    OrderDetailEntity.DataBean.ExpressInfoBean expressInfoBean = dataBean.getExpressInfo().get(0);
                    OrderDetailEntity.DataBean.ExpressInfoBean.CurStatusBean curStatusBean = expressInfoBean.getCur_status();
                    if (curStatusBean != null) {
                        if (!StringUtils.isEmpty(curStatusBean.getContext()))
                            logisContentTv.setText(curStatusBean.getContext());
                        if (!StringUtils.isEmpty(curStatusBean.getTime()))
                            logisTimeTv.setText(curStatusBean.getTime());
                    }
                }
            }
        }
    }

    /**
     * 获取点击的订单情况
     */
    private String getStatusDescription(String whosBuyer, String pay_status, String order_status, String shipping_status, OrderDetailEntity.DataBean data,String if_back) {
        // The branches are tested in order, so a cancelled order status "2" wins over any pay or
        // shipping value. For example, pay 0 and shipping 0 give unpaid, and pay 2, order 5,
        // shipping 3 give paid-awaiting-shipment.
        String flagStr = null;
        if ("2".equals(order_status)) {
            flagStr = "已取消";
            //已取消 应付金额
            showOrderViews(whosBuyer, 105, data,if_back);
        } else if ("0".equals(pay_status) && "0".equals(shipping_status)) {//未付款
            flagStr = "未付款";
            payTimeLinear.setVisibility(View.GONE);
            showOrderViews(whosBuyer, 101, data,if_back);
        } else if (("2".equals(pay_status)) &&//已付款
                ("1".equals(order_status) || "5".equals(order_status) || "6".equals(order_status)) &&
                ("0".equals(shipping_status) || "3".equals(shipping_status) || "4".equals(shipping_status))) {
            flagStr = "已支付待发货";
            showOrderViews(whosBuyer, 102, data,if_back);
        } else if ("2".equals(pay_status) && ("1".equals(order_status) || "5".equals(order_status)) &&//已付款
                 "1".equals(shipping_status) ) {//已发货
            flagStr = "卖家已发货";
            showOrderViews(whosBuyer, 103, data,if_back);
        } else if ("2".equals(pay_status) && ("1".equals(order_status) || "5".equals(order_status)) &&//已付款
                "2".equals(shipping_status)) {//已完成
            flagStr = "交易成功";
            showOrderViews(whosBuyer, 104, data,if_back);
        }
        // When no branch matches, for example pay status "1", null is returned and showOrderViews
        // is never called, so the views keep their previous state.
        return flagStr;
    }

    @Override
    protected void initView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The flag is handed to the adapter at construction, and item clicks are ignored.
        adapter = new OrderDetailGoodsAdapter(new ArrayList<>(), this, flag, new OrderDetailGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
            }
        });
        recyclerView.setAdapter(adapter);
        // Mode 1 waits for server data. Other modes set the title and view visibility immediately
        // with null data, and showViewData repeats this once the reply arrives.
        if (flag != 1) {
            showViewIncordingStatus(null, null, null, null, null,null);
        }
    }

    /**
     * Request code matched in onActivityResult for the address screen started from the
     * edit-address button.
     */
    private final int ADDRESS_ACTIVITY = 301;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is inspected. A false success flag shows the returned desc as a toast;
        // a true flag is silent and the order is not reloaded here.
        if (requestCode == ADDRESS_ACTIVITY && resultCode == RESULT_OK) {
            boolean success = data.getBooleanExtra("success", false);
            if (!success) {
                String desc = data.getStringExtra("desc");
                ToastCommonUtils.showCommonToast(this, desc);
            }
        }
    }
    /**
     * Click listener for the back-reason popup; its close button dismisses the popup and clears
     * backReasonPopWin.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backReason_closeTv://关闭
                    if (backReasonPopWin != null) {
                        backReasonPopWin.dismiss();
                        backReasonPopWin = null;
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
