/*
 * Pays an existing order with Alipay or WeChat Pay. onCreate takes the order id and sn from the
 * launching intent, and initData loads the order's amounts into the text views. The two check
 * boxes hold the choice in payWay, and the pay button posts a prepay request for payOrderId. The
 * reply goes to zfbPay or weixinPay according to payWay. A WeChat result arrives as a CustomEvent
 * on the main thread and either opens PaySuccessActivity or closes the screen.
 */
package com.ixdavio.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.shoppingcart.ShoppingCartActivity;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.order.PayShowEntity;
import com.ixdavio.entity.order.WeixinPayEntity;
import com.ixdavio.eventBus.BindEventBus;
import com.ixdavio.eventBus.CustomEvent;
import com.ixdavio.eventBus.EventCode;
import com.ixdavio.eventBus.EventMessageEntity;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.ixdavio.utils.pay.ZFBPayUtil;
import com.ixdavio.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单支付
 */

@BindEventBus
public class PayOrderActivity extends BaseActivity {
    private final String INFO = "===支付界面===";
    @BindView(R.id.payOrder_orderSnTv)
    TextView orderSnTv;
    @BindView(R.id.payOrder_goodsPriceTv)
    TextView goodPriceTv;
    @BindView(R.id.payOrder_dispatchTv)
    TextView dispatchTv;
    @BindView(R.id.payOrder_couponTv)
    TextView couponTv;
    @BindView(R.id.payOrder_tebiTv)
    TextView tebiTv;
    @BindView(R.id.payOrder_yuETv)
    TextView yuETv;
    @BindView(R.id.payOrder_payMoneyTv)
    TextView payPriceTv;
    @BindView(R.id.payOrder_alipayCheckBox)
    CheckBox alipayCb;
    @BindView(R.id.payOrder_weChatCheckBox)
    CheckBox weChatCb;
    @BindView(R.id.payOrder_activityTv)
    TextView activityTv;

    private List<CheckBox> checkBoxList;
    /**
     * payWay is 1 for Alipay and 2 for WeChat, and it is read again when the prepay reply arrives;
     * flag comes from the intent.
     */
    private int payWay, flag;
    /**
     * Order number from the intent. It is shown until the server supplies a non-empty one, and it
     * is always the sn passed to ZFBPayUtil.
     */
    private String order_sn;
    /**
     * This instance's copy of order_id; every request on this screen and the WeChat order id use
     * this field.
     */
    private String payOrderId;

    /**
     * Static, so it is shared by every instance and outlives this one. Each onCreate overwrites it
     * from the intent; this screen's requests and WXPayEntryActivity.CUR_ORDER_ID use this
     * instance's own copy in payOrderId.
     */
    public static String order_id;

    /**
     * The back arrow closes the screen, and the pay button starts payOrder.
     */
    @OnClick({R.id.titleBar_leftId, R.id.payOrder_payTv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.payOrder_payTv:
                payOrder();
                break;
        }
    }

    /**
     * Opens a progress dialog that a touch outside cannot dismiss, maps payWay to the pay code
     * (alipay unless payWay is 2) and posts the prepay request. A transport failure closes the
     * dialog in onFailed. On success the reply goes to the matching pay method, which closes the
     * dialog only on an error status.
     */
    private void payOrder() {
        showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
        String pay_code = "alipay";
        switch (payWay) {
            case 1:
                pay_code = "alipay";
                break;
            case 2:
                pay_code = "weixin";
                break;
        }
        String url = "https://m.shop.example/apps/index.php?url=payment/prepay";
        StringRequest request = new StringRequest(url, RequestMethod.POST);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("order_id", payOrderId);
        request.add("pay_code", pay_code);
        Log.i(INFO, "=order_id=" + payOrderId);
        Log.i(INFO, "=pay_code=" + pay_code);
        Log.i(INFO, "=url=" + url);
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int code, Response<String> response) {
                Log.i(INFO, "==" + response.get());
                if (response.isSucceed()) {
                    // payWay is read at reply time, so changing the box while waiting changes
                    // which method runs.
                    switch (payWay) {
                        case 1:
                            zfbPay(response.get());
                            break;
                        case 2:
                            weixinPay(response.get());
                            break;
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                dismissProgressDia();
            }
        });
    }

    /**
     * 微信支付
     */
    private void weixinPay(String jsonData) {
        // Status 1 with a prepay object builds and sends a WeChat PayReq, and status 1 without one
        // does nothing. Any other status closes the dialog and shows a fixed failure toast.
        final WeixinPayEntity entity = JSON.parseObject(jsonData, WeixinPayEntity.class);
        if (entity.getStatus().getSucceed() == 1) {  //状态1表示成功
            if (entity.getData().getPrepay() != null) {
                WeixinPayEntity.DataBean.PrepayBean prepay = entity.getData().getPrepay();
                final PayReq request = new PayReq();
                // Concatenation turns a null appid into the text "null" instead of a null field.
                request.appId = "" + prepay.getAppid();
                request.partnerId = prepay.getPartnerid();
                request.prepayId = prepay.getPrepayid();
                request.packageValue = prepay.getPackageX();
                request.nonceStr = prepay.getNoncestr();
                request.timeStamp = prepay.getTimestamp();
                request.sign = prepay.getSign();

                // FLAG_PAY_ORDER and payOrderId go into static fields before sendReq. They replace
                // whatever the deposit screen or an earlier order left there.
                WXPayEntryActivity.CUR_PAY_FLAG = WXPayEntryActivity.FLAG_PAY_ORDER;
                WXPayEntryActivity.CUR_ORDER_ID = payOrderId;
                IxdaVioApp.getApp().getWxapi().sendReq(request);
            }
        } else {
            dismissProgressDia();
            ToastCommonUtils.showCommonToast(this, "--支付失败--");
        }
    }

    /**
     * 支付宝支付
     *
     * @param jsonData json数据
     */
    private void zfbPay(String jsonData) {
        // Alipay path: it needs status 1 and a non-empty prepay string. ZFBPayUtil gets code 1,
        // the sn from the intent and payOrderId, and pay then starts with the prepay string.
        final BaseCommonEntity entity = JSON.parseObject(jsonData, BaseCommonEntity.class);
        if (entity.getStatus().getSucceed() == 1) {
            if (entity.getData() != null && !StringUtils.isEmpty(entity.getData().getPrepay())) {
                ZFBPayUtil payUtil = new ZFBPayUtil(1, order_sn, payOrderId, this);
                payUtil.pay(entity.getData().getPrepay());
            }
        } else {
            dismissProgressDia();
            ToastCommonUtils.showCommonToast(this, "--支付失败--");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        ShoppingCartActivity.setIsOnPause(false);
        setTitle("支付");
        // A missing extra gives flag 1.
        flag = getIntent().getIntExtra("flag", 1);
        // Writes the shared static, then keeps this instance's own copy. A later instance that
        // overwrites order_id then does not change the order this screen requests or pays.
        order_id = getIntent().getStringExtra("order_id");
        payOrderId = order_id;
        order_sn = getIntent().getStringExtra("order_sn");
        // Alipay is the starting method; this line only sets the field and ticks no box.
        payWay = 1;
        // Created here because initView adds both boxes to it.
        checkBoxList = new ArrayList<>();

    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // Loads the order summary for payOrderId. onStart opens the progress dialog, and onSucceed
        // closes it before checking whether the response succeeded.
        final String url = "https://m.shop.example/apps/index.php?url=order/payment";
        final StringRequest request = new StringRequest(url, RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("order_id", payOrderId);
        Log.i(INFO, "=order_id=" + payOrderId);
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int code, Response<String> response) {
                dismissProgressDia();
                Log.i(INFO, "==" + response.get());
                if (response.isSucceed()) {
                    setDataForView(response.get());
                }
            }

            @Override
            public void onStart(int what) {
                super.onStart(what);
                showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
            }
        });
    }

    /**
     * Status succeed 0 shows the server error. Any other status needs a data block, and without
     * one a fixed toast is shown and nothing is filled. Each amount view is set only when its
     * formatted value is non-empty, so an empty value keeps the view's current text.
     */
    private void setDataForView(String jsonData) {
        final PayShowEntity payShowEntity = JSON.parseObject(jsonData, PayShowEntity.class);
        if (payShowEntity.getStatus().getSucceed() == 0) {
            ToastCommonUtils.showCommonToast(this, payShowEntity.getStatus().getError_desc());
        } else {
            PayShowEntity.DataBean dataBean = payShowEntity.getData();
            if (dataBean == null) {
                ToastCommonUtils.showCommonToast(this, "订单获取错误");
                return;
            }
            PayShowEntity.DataBean.OrderListBean orderList = dataBean.getOrderList();
            // The sn from the intent is shown first and replaced only by a non-empty sn from the
            // server.
            orderSnTv.setText(order_sn);
            if (!StringUtils.isEmpty(orderList.getOrder_sn())) {
                orderSnTv.setText(orderList.getOrder_sn());
            }
            if (!StringUtils.isEmpty(orderList.getFormated_goods_amount())) {
                goodPriceTv.setText(orderList.getFormated_goods_amount());  //商品金额
            }
            if (!StringUtils.isEmpty(orderList.getFormated_shipping_fee())) {
                dispatchTv.setText(orderList.getFormated_shipping_fee());  //商品运费
            }
            if (!StringUtils.isEmpty(orderList.getFormated_bonus())) {
                couponTv.setText(orderList.getFormated_bonus());   //优惠券
            }
            if (!StringUtils.isEmpty(orderList.getFormated_tb_money())) {
                tebiTv.setText(orderList.getFormated_tb_money());   //特币
            }
            if (!StringUtils.isEmpty(orderList.getFormated_order_amount())) {
                payPriceTv.setText(orderList.getFormated_order_amount());  //支付金额
            }
            if (!StringUtils.isEmpty(orderList.getFormated_discount())) {
                activityTv.setText(orderList.getFormated_discount());   //活动优惠
            }
            if (!StringUtils.isEmpty(orderList.getFormated_surplus())) {
                yuETv.setText(orderList.getFormated_surplus());   //余额
            }
        }
    }

    @Override
    protected void initView() {
        // The order matters: showCheckboxState maps payWay 1 to index 0 and payWay 2 to index 1.
        checkBoxList.add(alipayCb);
        checkBoxList.add(weChatCb);

        checkBoxsOnClickListener();
    }

    /**
     * Makes the two boxes act as radio buttons. Checking one sets payWay and unticks the other,
     * and unticking the chosen box ticks it again.
     */
    private void checkBoxsOnClickListener() {
        /*支付宝*/
        alipayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    payWay = 1;
                    showCheckboxState();
                } else {
                    // For example, with Alipay chosen the user taps WeChat: payWay becomes 2 and
                    // showCheckboxState unticks Alipay. This branch then sees 2, not 1, and leaves
                    // the box off. A user untick while payWay is still 1 is reversed.
                    if (payWay == 1) {
                        alipayCb.setChecked(true);
                    }
                }
            }
        });
        /*微信*/
        weChatCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    payWay = 2;
                    showCheckboxState();
                } else {
                    // Same guard for WeChat: the box is re-checked only while payWay is still 2.
                    if (payWay == 2) {
                        weChatCb.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * payWay 1 selects index 0, 2 selects index 1, and any other value unticks every box. Only
     * boxes whose state actually changes fire their listener.
     */
    private void showCheckboxState() {
        int selectPosition = -1;    //被选派位置
        if (payWay == 1) {
            selectPosition = 0;
        } else if (payWay == 2) {
            selectPosition = 1;
        }
        for (int i = 0; i < checkBoxList.size(); i++) {
            if (i == selectPosition) {
                checkBoxList.get(i).setChecked(true);
            } else {
                checkBoxList.get(i).setChecked(false);
            }
        }
    }

    /**
     * Main-thread handler for WXPAY events only. A non-empty desc is toasted. Succeed 1 opens
     * PaySuccessActivity with flag 1 and closes this screen, succeed 0 just closes it, and any
     * other value keeps it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(CustomEvent<EventMessageEntity> event) {
        if (event != null && event.getCode() == EventCode.WXPAY) {
            EventMessageEntity eventMessage = event.getData();
            if (!StringUtils.isEmpty(eventMessage.getDesc())) {
                ToastCommonUtils.showCommonToast(PayOrderActivity.this, "" + eventMessage.getDesc());
            }
            if (eventMessage.getSucceed() == 1) {
                final Intent intent = new Intent(this, PaySuccessActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                finish();
            } else if (eventMessage.getSucceed() == 0) {
                finish();
            }
        }
    }
}
