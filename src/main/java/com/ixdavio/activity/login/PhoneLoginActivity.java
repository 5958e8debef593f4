/*
 * Logs a user in with a phone number and a one-time SMS code. The code button checks the number
 * and posts an SMS request; the login button checks the number and a non-empty code, then posts
 * the login request. Both requests go through requestData with their own request id and share one
 * listener, which switches on that id to show progress, parse the JSON reply with fastjson and
 * react. A successful login stores the session in the app object, marks the user as logged in and
 * opens the main screen.
 */
package com.ixdavio.activity.login;

import android.app.Activity;
import android.os.Bundle;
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
import com.ixdavio.comp.TBBCompApi;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.LoginEntity;
import com.ixdavio.utils.CountDownTimerUtils;
import com.ixdavio.utils.NetWorkUsefulUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class PhoneLoginActivity extends BaseActivity {
    /**
     * Log tag for the SMS and login replies.
     */
    private final String INFO="===登陆===";
    @BindView(R.id.phoneLogin_phoneEt)EditText phoneEt;
    @BindView(R.id.phoneLogin_identifyEt)EditText identifyEt;
    @BindView(R.id.phoneLogin_identifyBtn)Button identifyBtn;
    @BindView(R.id.phoneLogin_loginBtn)Button loginBtn;

    @OnClick({R.id.phoneLogin_identifyBtn,R.id.phoneLogin_loginBtn,R.id.titleBar_leftId})
    void onClick(View view){
        switch (view.getId()){
            case R.id.titleBar_leftId://返回按钮
                finish();
                break;
            case R.id.phoneLogin_identifyBtn://获取验证码
                String phone2 = phoneEt.getText().toString().trim();
                if(StringUtils.isExactlyTel(phone2,this)){
                    getSms(phone2);
                }
                break;
            case R.id.phoneLogin_loginBtn://登陆
                String phone = phoneEt.getText().toString().trim();
                String code = identifyEt.getText().toString().trim();
                // The checks run in order and stop at the first failure: a bad number sends
                // nothing, and an empty code shows a toast.
                if(!StringUtils.isExactlyTel(phone,this)){
                    break;
                }
                if(StringUtils.isEmpty(code)){
                    ToastCommonUtils.showCommonToast(this,"请输入验证码");
                    break;
                }

                login(phone,code);
                break;
        }
    }

    private void login(String phone, String code) {
        // With no active network the user only sees a toast and no request is built.
        if (!NetWorkUsefulUtils.getActiveNetwork(this)) {
            ToastCommonUtils.showCommonToast(this, getResources().getString(R.string.netNotUseful) + "");
        } else {
            StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=user/signin", RequestMethod.POST);
            request.add("phone", phone);
            request.add("code", code);
            request.add("app_type", "1");
            request.add("act", "login");
            // LOGIN_INFO tells the shared listener which branch to run; its progress dialog is
            // shown from onStart rather than here.
            requestData(LOGIN_INFO, request, httpListener);
        }
    }

    /**
     * 获取验证码
     * @param phone2
     */
    private void getSms(String phone2) {
        if (!NetWorkUsefulUtils.getActiveNetwork(this)) {
            ToastCommonUtils.showCommonToast(this, getResources().getString(R.string.netNotUseful) + "");
        } else {
            // Shown here because onStart handles only LOGIN_INFO; it is dismissed in the SMS
            // branches of the listener.
            showUnCancelProgress("发送中...");
            StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=sms", RequestMethod.POST);
            request.add("phone", phone2);
            request.add("type", "login");
            request.add("app_type", "1");
            requestData(SMS_INFO, request, httpListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phone_login);
        setTitle("手机登录");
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
        // Both fields get the same rule, so editing either one re-evaluates the button. It is
        // enabled only when the trimmed number is non-empty and the trimmed code is exactly 6
        // characters, e.g. code "12345" keeps it off and "123456" turns it on.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = phoneEt.getText().toString().trim();
                String code = identifyEt.getText().toString().trim();
                if(StringUtils.isEmpty(phone) || StringUtils.isEmpty(code)){
                    loginBtn.setEnabled(false);
                }else{
                    if(code.length()==6){
                        loginBtn.setEnabled(true);
                    }else {
                        loginBtn.setEnabled(false);
                    }
                }
            }
        });
        identifyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(phoneEt == null || identifyEt == null){
                    return;
                }
                String phone = phoneEt.getText().toString().trim();
                String code = identifyEt.getText().toString().trim();
                if(StringUtils.isEmpty(phone) || StringUtils.isEmpty(code)){
                    loginBtn.setEnabled(false);
                }else{
                    if(code.length()==6){
                        loginBtn.setEnabled(true);
                    }else {
                        loginBtn.setEnabled(false);
                    }
                }
            }
        });
    }





    /**
     * Request ids passed to requestData and handed back as what, so the single listener can tell
     * the SMS reply from the login reply; they must stay distinct.
     */
    private static final int SMS_INFO=1;
    private static final int LOGIN_INFO=2;
    /**
     * Created with the activity, so it can reach the views and dialogs; every callback dispatches
     * on what.
     */
    private SimpleHttpListener<String> httpListener = new SimpleHttpListener<String>() {

        @Override
        public void onStart(int what) {
            switch (what) {
                case LOGIN_INFO:
                    showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                    break;
            }
        }


        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case SMS_INFO://获取验证码
                    // Only a reply the transport marks as succeeded is parsed; the server's own
                    // succeed flag inside the JSON is checked next.
                    if (response.isSucceed()) {
                        dismissProgressDia();
                        Log.i(INFO, "=0=" + response.get());
                        BaseCommonEntity baseCommonEntity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                        // The server's error_desc text is toasted before the succeed flag is
                        // checked, so the user sees it on success and on refusal alike.
                        ToastCommonUtils.showCommonToast(PhoneLoginActivity.this, baseCommonEntity.getStatus().getError_desc());
                        if (baseCommonEntity.getStatus().getSucceed() == 1) {
                            // Starts a 60,000 ms countdown ticking every 1,000 ms (60 ticks) bound
                            // to the code button and code field; only a server succeed value of 1
                            // starts it.
                            CountDownTimerUtils countUtils = new CountDownTimerUtils(60000, 1000, identifyBtn, identifyEt);
                            countUtils.start();
                        }
                    }
                    break;
                case LOGIN_INFO://登陆

                    if (response.isSucceed()) {
                        // The response carries session credentials, so its body is not logged
                        Log.i(INFO, "=1=");
                        LoginEntity loginEntity = JSON.parseObject(response.get(), LoginEntity.class);
                        // A succeed value of 1 means the login was accepted; any other value shows
                        // the server's error text and leaves the user here.
                        if(loginEntity.getStatus().getSucceed()==1){
                            dismissProgressDia();
                            LoginEntity.DataBean.SessionBean session = loginEntity.getData().getSession();
                            // These app-wide values replace any earlier session; setLogined(true)
                            // is what lets WelcomeActivity skip login on later launches.
                            IxdaVioApp.getApp().setUid(session.getUid());
                            IxdaVioApp.getApp().setSid(session.getSid());
                            IxdaVioApp.getApp().setPhone(session.getPhone());
                            IxdaVioApp.getApp().setUserIMID(session.getImUserId());
                            IxdaVioApp.getApp().setUserIMPwd(session.getImPassword());
                            IxdaVioApp.getApp().setLogined(true);
                            TBBCompApi.instance().startV5MainActivity(PhoneLoginActivity.this);
                            // Finishing removes the login screen, so back does not return to it
                            // from the main screen.
                            finish();

                        }else {
                            dismissProgressDia();
                            ToastCommonUtils.showCommonToast(PhoneLoginActivity.this,""+loginEntity.getStatus().getError_desc());
                        }
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            switch (what) {
                case SMS_INFO://获取验证码
                    dismissProgressDia();
                    break;
            }
        }

    };
}
