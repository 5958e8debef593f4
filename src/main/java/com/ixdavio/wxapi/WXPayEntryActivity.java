/*
 * Receives payment results from the WeChat SDK's IWXAPI, which handleIntent passes to onResp on
 * creation and on each new intent. A result code of 0 is confirmed with the server by payResponse,
 * which posts the static CUR_ORDER_ID to an endpoint chosen by CUR_PAY_FLAG; the server's status
 * then decides whether a success or failure event goes out on EventBus under EventCode.WXPAY.
 * Cancel and failure codes post their events directly, and the activity finishes once its result
 * is handled.
 */
package com.ixdavio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.eventBus.CustomEvent;
import com.ixdavio.eventBus.EventBusUtil;
import com.ixdavio.eventBus.EventCode;
import com.ixdavio.eventBus.EventMessageEntity;
import com.ixdavio.utils.ToastCommonUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public static int FLAG_PAY_ORDER = 1;
    public static int FLAG_PAY_DEPOSIT = 2;

    /**
     * Static state read by payResponse when the result arrives, so it must describe the order
     * being paid by then; FLAG_PAY_DEPOSIT selects the deposit endpoint and any other value
     * selects the order endpoint.
     */
    public static int CUR_PAY_FLAG = WXPayEntryActivity.FLAG_PAY_ORDER;
    public static String CUR_ORDER_ID = "";

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private final String INFO = "===微信支付===";

    private IWXAPI api;


    private class PayResponseBody{
        public String pay_code;
        public String order_id;
    }

    @Override
    protected Activity getMyContext() {
        return WXPayEntryActivity.this;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared IWXAPI from the application object; handleIntent calls back onReq or onResp
        // on this activity.
        api = IxdaVioApp.getApp().getWxapi();
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(INFO, "onPayFinish,"+" errCode = " + resp.errCode);
        EventMessageEntity entity;
        switch(resp.errCode){
            case 0:
                payResponse();
                return; // finishes once the server has answered
            // Codes -1 and -2 post a failed or cancelled event with succeed 0; -4 only shows a
            // toast, and any other code posts nothing.
            case -1:
                entity = new EventMessageEntity("支付失败");
                entity.setSucceed(0);
                EventBusUtil.sendEvent(new CustomEvent<EventMessageEntity>(EventCode.WXPAY, entity));
                break;
            case -2:
                entity = new EventMessageEntity("取消支付");
                entity.setSucceed(0);
                EventBusUtil.sendEvent(new CustomEvent<EventMessageEntity>(EventCode.WXPAY, entity));
                break;
            case -4:
               ToastCommonUtils.showCommonToast(this, "取消授权");
                break;
        }
        // Runs for every code but 0.
        finish();
    }

    private void payResponse(){
        StringRequest request =  new StringRequest("https://m.mall.example/apps/index.php?url=payment/response", RequestMethod.POST);
        if (CUR_PAY_FLAG == WXPayEntryActivity.FLAG_PAY_DEPOSIT){
            request =  new StringRequest("https://m.mall.example/apps/index.php?url=payment/response_we", RequestMethod.POST);
        }

        // The token header plus the pay_code and order_id form fields identify the payment to the
        // server.
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("pay_code", "weixin");
        request.add("order_id", CUR_ORDER_ID);

        Log.e("WXPay", ">>url:"+request.url()+" order_id:"+CUR_ORDER_ID);
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                String responseStr = response.get();
                Log.i(INFO, "==" + responseStr);

                BaseCommonEntity entity = JSON.parseObject(responseStr, BaseCommonEntity.class);
                // Only a status succeed of exactly 1 counts as paid; any other value posts the
                // same failure event as code -1, and the activity finishes on either outcome.
                if (entity.getStatus().getSucceed() == 1) {
                    EventMessageEntity entitys = new EventMessageEntity("支付成功");
                    entitys.setSucceed(1);
                    EventBusUtil.sendEvent(new CustomEvent<EventMessageEntity>(EventCode.WXPAY, entitys));
                } else {
                    EventMessageEntity entitys = new EventMessageEntity("支付失败");
                    entitys.setSucceed(0);
                    EventBusUtil.sendEvent(new CustomEvent<EventMessageEntity>(EventCode.WXPAY, entitys));
                }
                WXPayEntryActivity.this.finish();
            }
        });

    }


}
