/*
 * Lets the user type an offline red-packet number and claims it with one GET request. The confirm
 * button is enabled only while the field holds text. Pressing it shows a progress dialog the user
 * cannot cancel and sends the token header with act and number parameters. If the server's succeed
 * flag is 0, the server's error text is shown. Any other value posts a RECEIVE_COUPON event and,
 * 100 ms later, shows a toast, sets RESULT_OK with isReceiveSucceed true and closes.
 */
package com.ixdavio.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.eventBus.CustomEvent;
import com.ixdavio.eventBus.EventBusUtil;
import com.ixdavio.eventBus.EventCode;
import com.ixdavio.eventBus.EventMessageEntity;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 领取线下红包
 */

public class ReceiveCouponActivity extends BaseActivity{

    @BindView(R.id.receiveCoupon_et)
    EditText numberEt;
    @BindView(R.id.receiveCoupon_confirmBtn)
    Button confirmBtn;

    @OnClick({
            R.id.titleBar_leftId,
            R.id.receiveCoupon_confirmBtn
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.receiveCoupon_confirmBtn:
                // The request goes out on each press; the button's enabled state is the only gate
                // on empty input.
                confirm();
                break;
        }
    }

    /**
     * 确认领取
     */
    private void confirm() {
        // The user cannot cancel this dialog; it is dismissed in the failure callback and in both
        // server-status branches.
        showUnCancelProgress(getResources().getString(R.string.loading_msg));
        String url = "https://m.app.example/apps/index.php?url=user/info";
        StringRequest stringRequest = new StringRequest(url, RequestMethod.GET);
        // The session token from the application object is sent as a header, not as a request
        // parameter.
        stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
        stringRequest.add("act", "receive_bonus");
        // Leading and trailing whitespace is trimmed before the number is sent.
        stringRequest.add("number", numberEt.getText().toString().trim());
        requestData(stringRequest, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===领取红包=", "" + response.get());
                // Only a transport-level success is parsed; the body's own status field then
                // decides the outcome.
                if (response.isSucceed()) {
                    BaseCommonEntity commonEntity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    // A succeed value of 0 means the claim was rejected, and error_desc carries
                    // the message shown to the user.
                    if (commonEntity.getStatus().getSucceed() == 0) {
                        dismissProgressDia();
                        ToastCommonUtils.showCommonToast(ReceiveCouponActivity.this, commonEntity.getStatus().getError_desc());
                    } else {
                        // The event carries an empty message with succeed set to 1, so subscribers
                        // to RECEIVE_COUPON can recognise a successful claim.
                        EventMessageEntity messageEntity = new EventMessageEntity("");
                        messageEntity.setSucceed(1);
                        EventBusUtil.sendEvent(new CustomEvent<>(EventCode.RECEIVE_COUPON, messageEntity));

                        // The empty message posted 100 ms later defers the dismissal, the toast
                        // and finish until after the event has been sent.
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                dismissProgressDia();
                                ToastCommonUtils.showCommonToast(ReceiveCouponActivity.this, "领取成功");
                                // The target class of this Intent is not used for delivery; only
                                // the isReceiveSucceed extra reaches the caller together with
                                // RESULT_OK.
                                Intent intent = new Intent(ReceiveCouponActivity.this,CouponActivity.class);
                                intent.putExtra("isReceiveSucceed",true);
                                setResult(Activity.RESULT_OK,intent);
                                finish();
                            }
                        }.sendEmptyMessageDelayed(0, 100);

                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // On a failed request the dialog closes without a message and the screen stays
                // open, so the user can try again.
                dismissProgressDia();
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_coupon);
        setTitle("领取线下红包");
    }

    @Override
    protected Activity getMyContext() {
        return ReceiveCouponActivity.this;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        numberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s; after a change both hold the same text.
                String pwd01 = numberEt.getText().toString();
                // This check runs after every edit, so clearing the field disables the button
                // again.
                if (!StringUtils.isEmpty(pwd01)) {
                    confirmBtn.setEnabled(true);
                } else {
                    confirmBtn.setEnabled(false);
                }

            }
        });


    }


}
