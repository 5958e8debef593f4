/*
 * Lets the user top up a balance with Alipay or WeChat Pay. Two check boxes act as one choice,
 * stored in payWay (1 Alipay, 2 WeChat). Pressing the recharge button opens a blocking progress
 * dialog and fetches the user info. It then posts a prepay request, and the reply goes to zfbPay
 * or weixinPay according to payWay at the time the reply arrives. The WeChat result comes back as
 * a CustomEvent on the main thread, which either opens PaySuccessActivity or closes this screen.
 */
package com.ixdavio.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.order.WeixinPayEntity;
import com.ixdavio.entity.order.WeloveUserEntity;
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
 * 充值
 */
@BindEventBus
public class PayDepositActivity extends BaseActivity {
    @BindView(R.id.payOrder_alipayCheckBox)
    CheckBox alipayCb;
    @BindView(R.id.payOrder_weChatCheckBox)
    CheckBox weChatCb;

    /**
     * Log tag used by every Log.i call in this class.
     */
    public final static String INFO = "DEPOSIT";

    /**
     * Holds the two pay boxes in the order Alipay, then WeChat, so list index 0 matches payWay 1
     * and index 1 matches payWay 2 in showCheckboxState.
     */
    private List<CheckBox> checkBoxList;
    /**
     * Chosen payment method, 1 for Alipay and 2 for WeChat, changed only by the check box
     * listeners. It is read again when the prepay reply arrives, so switching boxes while a
     * request is in flight changes which payment path runs.
     */
    private int payWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        setTitle("充值");

        // Alipay is the starting method; this line only sets the field and ticks no box.
        payWay = 1;
        // Created here because initView adds both boxes to it and needs it non-null.
        checkBoxList = new ArrayList<>();
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The order matters: showCheckboxState maps payWay 1 to index 0 and payWay 2 to index 1.
        checkBoxList.add(alipayCb);
        checkBoxList.add(weChatCb);

        checkBoxsOnClickListener();
    }

    /**
     * Makes the two boxes behave like radio buttons. Checking one records its payWay and unticks
     * the other, and unticking the currently chosen one is undone, so the user cannot leave the
     * chosen box empty.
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
                    // Reached both when the user unticks this box and when showCheckboxState
                    // unticks it. For example, with Alipay chosen the user taps WeChat: payWay
                    // becomes 2, showCheckboxState unticks Alipay, and this branch sees 2, not 1,
                    // so it leaves the box off. If instead the user unticks Alipay while payWay is
                    // 1, the box is ticked again.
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
                    // Same guard as the Alipay listener: the box is re-checked only when it is
                    // still the chosen method.
                    if (payWay == 2) {
                        weChatCb.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * Applies payWay to the boxes: 1 selects index 0, 2 selects index 1, and any other value
     * leaves -1, so every box is unticked. setChecked on a box already in that state fires no
     * listener, so only the box that actually changes calls back.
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

    @OnClick({R.id.titleBar_leftId, R.id.btn_recharge_money})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.btn_recharge_money:   //充值
                payOrder();
                break;
        }
    }

    /**
     * First of two chained requests. It fetches the user record with the saved token and goes on
     * to realPayForOrder only when the status succeed is 1. On any other outcome it closes the
     * progress dialog opened by payOrder and shows the server's error text if there is any.
     */
    private void getUserInfoForPay(final String pay_code) {
        String url = "https://m.shop.example/apps/index.php?url=user/info";
        final StringRequest request = new StringRequest(url, RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "getwelove");
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int code, Response<String> response) {
                Log.i(INFO, "==" + response.get());
                if (response.isSucceed()) {
                    final WeloveUserEntity weloveData = JSON.parseObject(response.get(), WeloveUserEntity.class);
                    if (weloveData.getStatus().getSucceed() == 1) {
                        realPayForOrder(weloveData, pay_code);
                    } else {
                        dismissProgressDia();
                        if (!TextUtils.isEmpty(weloveData.getStatus().getError_desc())) {
                            ToastCommonUtils.showCommonToast(getMyContext(), weloveData.getStatus().getError_desc());
                        }
                    }
                } else {
                    dismissProgressDia();
                }
            }

            @Override
            public void onStart(int what) {
                super.onStart(what);
            }
        });
    }

    /*真正进行支付*/
    private void realPayForOrder(final WeloveUserEntity entity, String payCode) {
        // Second request: posts the prepay call with a value from the user-info data as order_id.
        // That same value is passed on as rechargeId to the chosen pay method. The dialog is
        // closed before the reply is dispatched.
        String url = "https://m.shop.example/apps/index.php?url=payment/prepay_welove";
        StringRequest request = new StringRequest(url, RequestMethod.POST);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("order_id", entity.getData().mobile);
        request.add("pay_code", payCode);
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int code, Response<String> response) {
                Log.i(INFO, "==" + response.get());
                dismissProgressDia();
                if (response.isSucceed()) {
                    // The branch is picked by payWay as it stands when the reply arrives; a value
                    // other than 1 or 2 starts no payment.
                    switch (payWay) {
                        case 1:
                            zfbPay(response.get(), entity.getData().mobile);
                            break;
                        case 2:
                            weixinPay(response.get(), entity.getData().mobile);
                            break;
                    }
                }
            }
        });
    }


    /**
     * Handler for the recharge button. It opens a progress dialog that a touch outside cannot
     * dismiss, maps payWay to the server pay code (alipay unless payWay is 2, since alipay is the
     * default), and starts getUserInfoForPay.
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
        getUserInfoForPay(pay_code);
    }

    /**
     * 微信支付
     */
    private void weixinPay(String jsonData, String rechargeId) {
        // Status 1 with a prepay object builds and sends a WeChat PayReq. Status 1 without one
        // does nothing further, and any other status closes the dialog and toasts the error text
        // if present.
        final WeixinPayEntity entity = JSON.parseObject(jsonData, WeixinPayEntity.class);
        if (entity.getStatus().getSucceed() == 1) {
            if (entity.getData().getPrepay() != null) {  //状态1表示成功
                WeixinPayEntity.DataBean.PrepayBean prepay = entity.getData().getPrepay();
                final PayReq request = new PayReq();
                // String concatenation turns a null appid into the text "null" rather than leaving
                // the field null.
                request.appId = "" + prepay.getAppid();
                request.partnerId = prepay.getPartnerid();
                request.prepayId = prepay.getPrepayid();
                request.packageValue = prepay.getPackageX();
                request.nonceStr = prepay.getNoncestr();
                request.timeStamp = prepay.getTimestamp();
                request.sign = prepay.getSign();

                // These static fields are set before sendReq, so they describe this deposit when
                // the request is sent. The next payment from either screen overwrites them.
                WXPayEntryActivity.CUR_PAY_FLAG = WXPayEntryActivity.FLAG_PAY_DEPOSIT;
                WXPayEntryActivity.CUR_ORDER_ID = rechargeId;
                IxdaVioApp.getApp().getWxapi().sendReq(request);
            }
        } else {
            dismissProgressDia();
            if (!TextUtils.isEmpty(entity.getStatus().getError_desc())) {
                ToastCommonUtils.showCommonToast(getMyContext(), entity.getStatus().getError_desc());
            }
        }
    }

    /**
     * 支付宝支付
     *
     * @param jsonData json数据
     */
    private void zfbPay(String jsonData, String rechargeId) {
        // Alipay path: it goes on only when the status is 1 and the prepay string is non-empty;
        // rechargeId is not used here.
        final BaseCommonEntity entity = JSON.parseObject(jsonData, BaseCommonEntity.class);
        if (entity.getStatus().getSucceed() == 1) {
            if (entity.getData() != null && !StringUtils.isEmpty(entity.getData().getPrepay())) {
                // Passes code 3 here, where PayOrderActivity passes 1. The order sn and id come
                // from the prepay response.
                ZFBPayUtil payUtil = new ZFBPayUtil(3, entity.getData().getOrder_sn(), entity.getData().getOrder_id(), this);
                payUtil.pay(entity.getData().getPrepay());
            }
        } else {
            dismissProgressDia();
            if (!TextUtils.isEmpty(entity.getStatus().getError_desc())) {
                ToastCommonUtils.showCommonToast(getMyContext(), entity.getStatus().getError_desc());
            }
        }
    }

    /**
     * Runs on the main thread and handles only WXPAY events. A non-empty desc is toasted. Succeed
     * 1 opens PaySuccessActivity with flag 1 and closes this screen, succeed 0 just closes it, and
     * any other value keeps the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(CustomEvent<EventMessageEntity> event) {
        Log.i(INFO, "==onEventReceived：" + event.toString());
        if (event != null && event.getCode() == EventCode.WXPAY) {
            EventMessageEntity eventMessage = event.getData();
            if (!StringUtils.isEmpty(eventMessage.getDesc())) {
                ToastCommonUtils.showCommonToast(PayDepositActivity.this, "" + eventMessage.getDesc());
            }
            if (eventMessage.getSucceed() == 1) {
                final Intent intent = new Intent(getMyContext(), PaySuccessActivity.class);
                intent.putExtra("flag", 1);  //充值成功
                startActivity(intent);
                finish();
            } else if (eventMessage.getSucceed() == 0) {
                finish();
            }
        }
    }
}
