/*
 * Runs an Alipay payment for one order and routes the outcome back to the activity that started
 * it. pay() calls the SDK's blocking payV2 on a new thread and posts the result map to a
 * main-looper Handler. The Handler branches on the result status and on the flag given at
 * construction. For flags 1 and 3, a success is reported to the shop server through the activity's
 * requestData, and the server's reply becomes a WXPAY event. Flag 2 shows a toast and finishes the
 * activity, and failures are broadcast as WXPAY events with succeed set to 0.
 */
package com.ixdavio.utils.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.eventBus.CustomEvent;
import com.ixdavio.eventBus.EventBusUtil;
import com.ixdavio.eventBus.EventCode;
import com.ixdavio.eventBus.EventMessageEntity;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.Map;

import org.json.JSONObject;

public class ZFBPayUtil {

    private Handler mHandler;
    private final String INFO = "===支付宝ZFBPayUtil===";
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private static final int SDK_PAY_DEPOSIT = 3;
    private BaseActivity mContext;
    /**
     * Picks the success path and reuses the message constants' values. 1 or 3 report to the
     * server, with 3 using the alternate endpoint, and 2 toasts and finishes. Any other value only
     * finishes the activity on success.
     */
    private int flag;
    private String order_sn;
    private String order_id;


    public ZFBPayUtil(int flag, String order_sn, String order_id, BaseActivity mContext) {
        // The Handler is built before the fields below are assigned. That works because it reads
        // flag and mContext only when a message arrives, which can happen only after construction.
        // The main looper lets it show toasts and finish the activity.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Log.i(INFO, "msg:" + msg.what);
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        // msg.obj is the Map returned by payV2 in pay(); the cast holds only for
                        // the SDK_PAY_FLAG messages built there.
                        ZFBPayResult payResult = new ZFBPayResult((Map<String, String>) msg.obj);
                        /**
                         * 支付结果返回的数据集
                         */
                        payResult.getResult();

                        String resultStatus = payResult.getResultStatus();
                        Log.i(INFO, "resultStatus:" + resultStatus);

                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档

                        if (TextUtils.equals(resultStatus, "9000")) {
                            // "支付成功"
                            if (flag == SDK_PAY_FLAG || flag == SDK_PAY_DEPOSIT) {
                                // The whole result map, not only its status, is serialized to JSON
                                // and sent as the sign parameter in payResponse.
                                JSONObject jsonObject = new JSONObject((Map) msg.obj);
                                Log.i(INFO, "resultStatus55555:" + jsonObject.toString());

                                payResponse(jsonObject.toString(), flag);
                                return; // the screen finishes on the reply's WXPAY event
                            } else if (flag == SDK_CHECK_FLAG) {
                                ToastCommonUtils.showCommonToast(mContext, "充值成功");
                            }
                            // Reached on the "9000" branches that report nothing to the server.
                            mContext.finish();
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "支付结果确认中"
                            if (TextUtils.equals(resultStatus, "8000")) {
                                // This only toasts, so the activity stays open and no event is
                                // sent.
                                ToastCommonUtils.showCommonToast(mContext, "支付结果确认中");
                            } else {
                                // "5000"：不做处理
                                if (TextUtils.equals(resultStatus, "5000")) {
                                } else {
                                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                    if (TextUtils.equals(resultStatus, "4000")) {
                                        // Each failure code below sends a WXPAY event with succeed
                                        // 0 and its own message. 5000 and 6004 send nothing, so
                                        // listeners get no event and the activity stays open.
                                        EventMessageEntity entity = new EventMessageEntity("支付失败");
                                        entity.setSucceed(0);
                                        EventBusUtil.sendEvent(new CustomEvent<EventMessageEntity>(EventCode.WXPAY, entity));
                                    } else if (TextUtils.equals(resultStatus, "6001")) {
                                        EventMessageEntity entity = new EventMessageEntity("取消支付");
                                        entity.setSucceed(0);
                                        EventBusUtil.sendEvent(new CustomEvent<EventMessageEntity>(EventCode.WXPAY, entity));
                                    } else if (TextUtils.equals(resultStatus, "6002")) {
                                        EventMessageEntity entity = new EventMessageEntity("网络异常");
                                        entity.setSucceed(0);
                                        EventBusUtil.sendEvent(new CustomEvent<EventMessageEntity>(EventCode.WXPAY, entity));
                                    } else if (TextUtils.equals(resultStatus, "6004")) {
                                        // "6004"：不做处理
                                    } else {
                                        // Any status not matched above, including a null one,
                                        // falls through to this generic error event.
                                        EventMessageEntity entity = new EventMessageEntity("支付错误");
                                        entity.setSucceed(0);
                                        EventBusUtil.sendEvent(new CustomEvent<EventMessageEntity>(EventCode.WXPAY, entity));
                                    }
                                }

                            }
                        }
                        break;
                    }
                    // Only logs the message object; no flag or activity state is touched.
                    case SDK_CHECK_FLAG: {
                        Log.i(INFO, "zfbPay:handler:" + msg.obj);
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        this.flag = flag;
        this.order_sn = order_sn;
        this.order_id = order_id;
        this.mContext = mContext;
    }

    /**
     * 发送请求：服务器发回的状态
     *
     * @param response
     */
    private void payResponse(String response, int flag) {
        StringRequest request = new StringRequest("https://m.shop-host.example/apps/index.php?url=payment/response", RequestMethod.POST);
        // Flag 3 swaps in a second endpoint; the header and form fields added below are the same
        // for both.
        if (flag == SDK_PAY_DEPOSIT) {
            request = new StringRequest("https://m.shop-host.example/apps/index.php?url=payment/response_we", RequestMethod.POST);
        }
        // The app's current token is attached as a header on every report.
        request.addHeader("token", IxdaVioApp.getApp().getToken());

        request.add("pay_code", "alipay");
        request.add("order_id", order_id);
        request.add("sign", response);
        Log.e("AliPay", ">>url:" + request.url() + " order_id:" + order_id + " response:" + response);
        // The request goes through the activity's requestData, and only success replies are
        // handled in this listener.
        mContext.requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, final Response<String> response) {
                Log.i(INFO, "====" + response.get());
                final BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                // Only succeed == 1 counts as paid. Any other value, for example 0, posts a
                // failure event even though the SDK returned 9000.
                if (entity.getStatus().getSucceed() == 1) {
                    EventMessageEntity entitys = new EventMessageEntity("支付成功");
                    entitys.setSucceed(1);
                    EventBusUtil.sendEvent(new CustomEvent<EventMessageEntity>(EventCode.WXPAY, entitys));
                } else {
                    EventMessageEntity entitys = new EventMessageEntity("支付失败");
                    entitys.setSucceed(0);
                    EventBusUtil.sendEvent(new CustomEvent<EventMessageEntity>(EventCode.WXPAY, entitys));
                }
            }
        });
    }

    public void pay(final String prepay) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment UI returns, so it runs on its own thread. Its
                // result map is handed to mHandler, which switches back to the main thread.
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(prepay, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);//返回支付状态
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Queries the SDK version through a PayTask bound to the activity; the value is not stored or
     * returned.
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask(mContext);
        payTask.getVersion();
    }


}
