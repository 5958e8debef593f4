/*
 * Drives one screen through four modes chosen by the integer flag: rebinding WeChat (1), verifying
 * an SMS code before editing the payment password (2), saving the new password (3), and binding a
 * WeChat openid to a phone number (4). onCreate reads the flag and sets the texts, initView
 * attaches text watchers that enable the confirm button, and onClick sends a NoHttp request for
 * the current mode. Every request goes through the shared httpListener, which switches on the
 * request code to parse the reply and pick the next step. Mode 2 moves itself into mode 3 when the
 * server accepts the code, so flag is shared state that changes while the screen is open.
 */
package com.ixdavio.activity.mine.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ixdavio.wxapi.WXEntryActivity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 功能：换绑微信
 * 功能：支付密码
 */

public class PasswordActivity extends BaseActivity {

    /**
     * Request codes passed as the what argument to requestData; they come back in httpListener's
     * onStart and onSucceed, which switch on them to choose the parser and follow-up.
     */
    private final int SMS_PWD = 0X01;   //短息发送

    private final int SAVE_PWD = 0X02; //密码保存
    private final int CHECK_CODE = 0X03;    //验证验证码
    private final int BIND_USER = 0X04;     //绑定用户
    private final int IDENTIFY_CODE = 0X05;     //验证码是否正确

    /**
     * Disabled or enabled by the text watchers; what a click does depends on flag.
     */
    @BindView(R.id.password_confirmTv)
    Button confirmTv;
    @BindView(R.id.password_titleTv)
    TextView titleTv;
    @BindView(R.id.password_contentTv)
    TextView contentTv;
    /**
     * Panel shown first; a successful CHECK_CODE reply hides it and shows secondLinear.
     */
    @BindView(R.id.password_firstLinear)
    LinearLayout firstLinear;

    //填写密码框
    @BindView(R.id.password_secondLinear)
    LinearLayout secondLinear;

    @BindView(R.id.password_identifyEt)
    EditText identifyEt;
    @BindView(R.id.password_pwd01Et)
    EditText pwd01Et;
    @BindView(R.id.password_pwd02Et)
    EditText pwd02Et;

    @BindView(R.id.password_getIdentifyTv)
    Button getIdentifyTv;
    /**
     * Visible only in mode 4, where the phone is typed rather than taken from the stored user.
     */
    @BindView(R.id.password_phoneLinear)
    View phoneLinear;
    @BindView(R.id.password_phoneEt)
    EditText phoneEt;

    /**
     * Read from the "flag" extra, default 1; value 3 is also reached at runtime when mode 2's code
     * check passes, which reroutes confirm clicks and activates the password watchers.
     */
    private int flag;  //  1 微信换绑  2 支付密码编辑   3 保存密码   4 微信绑定
    private String nickname;  //昵称
    /**
     * Set only in mode 4 from the intent, and sent with the binding request.
     */
    private String openid;

    private String code;

    @Override
    protected void initView() {

        // Mode 3 text here applies only when the intent starts in mode 3; mode 4's button text is
        // set in onCreate.
        switch (flag) {
            case 2:
                confirmTv.setText("下一步");
                break;
            case 3:
                confirmTv.setText("保存密码");
                break;
        }

        // Matters only in mode 4; repeats the identify-field check so editing either field
        // re-evaluates the button.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                if (flag == 4) { //绑定微信

                    String code = identifyEt.getText().toString().trim();
                    String phone = phoneEt.getText().toString().trim();

                    // Needs a non-empty phone and a trimmed code of exactly 6 characters: a
                    // 5-character code keeps the button disabled, 6 enables it, 7 disables it
                    // again.
                    if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(code) && code.length() == 6) {
                        confirmTv.setEnabled(true);
                    } else {
                        confirmTv.setEnabled(false);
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

                // Modes 1 and 2 need only the code, because their SMS goes to the phone stored on
                // the app object.
                if (flag == 1 || flag == 2) {

                    String code = identifyEt.getText().toString().trim();
                    if (!StringUtils.isEmpty(code) && code.length() == 6) {
                        confirmTv.setEnabled(true);
                    } else {
                        confirmTv.setEnabled(false);
                    }

                } else if (flag == 4) { //绑定微信

                    String code = identifyEt.getText().toString().trim();
                    String phone = phoneEt.getText().toString().trim();

                    if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(code) && code.length() == 6) {
                        confirmTv.setEnabled(true);
                    } else {
                        confirmTv.setEnabled(false);
                    }

                }

            }
        });


        // Active only in mode 3, and it checks only that both fields are non-empty, without
        // trimming, so spaces count; whether they match is checked at click time.
        pwd01Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (flag == 3) {
                    String pwd01 = pwd01Et.getText().toString();
                    String pwd02 = pwd02Et.getText().toString();
                    if (!StringUtils.isEmpty(pwd01) && !StringUtils.isEmpty(pwd02)) {
                        confirmTv.setEnabled(true);
                    } else {
                        confirmTv.setEnabled(false);
                    }

                }

            }
        });

        pwd02Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (flag == 3) {
                    String pwd01 = pwd01Et.getText().toString();
                    String pwd02 = pwd02Et.getText().toString();
                    if (!StringUtils.isEmpty(pwd01) && !StringUtils.isEmpty(pwd02)) {
                        confirmTv.setEnabled(true);
                    } else {
                        confirmTv.setEnabled(false);
                    }

                }

            }
        });


    }

    @Override
    protected void initData() {

    }

    @Override
    protected Activity getMyContext() {
        return this;
    }


    @OnClick({R.id.titleBar_leftId, R.id.password_confirmTv, R.id.password_getIdentifyTv})
    void onClick(View v) {

        switch (v.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.password_confirmTv:  //确定

                switch (flag) {
                    case 1:
                        weChatLogin();
                        break;
                    case 2:     //验证验证码是否正确
                        checkIdentify();
                        break;
                    case 3:     //提交密码修改
                        String pwd01 = pwd01Et.getText().toString();
                        String pwd02 = pwd02Et.getText().toString();

                        // Equality is checked only here, for example "1234" against "1243" shows
                        // the mismatch toast and sends nothing.
                        if (pwd01.equals(pwd02)) {
                            commitPassword(pwd01);
                        } else {
                            ToastCommonUtils.showCommonToast(PasswordActivity.this, "密码不一致");
                        }

                        break;
                    case 4:
                        weixinBindUser();
                        break;
                }

                break;

            case R.id.password_getIdentifyTv:  //获取验证码

                // Mode 3 has no case, so the code button does nothing after the switch to password
                // entry.
                switch (flag) {
                    case 1:
                        getSms();
                        break;
                    case 2:
                        getSms();
                        break;
                    case 4:
                        getSms();
                        break;
                }

                break;
        }

    }


    //绑定用户信息
    private void weixinBindUser() {

        // Unlike the other requests it sends no token header; the account is identified by openid
        // plus the typed phone and code, and the reply is parsed as LoginEntity.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=user/weixin_signin", RequestMethod.POST);
        request.add("act", "wx_binding");
        request.add("openid", openid);
        request.add("phone", phoneEt.getText().toString().trim());
        request.add("code", identifyEt.getText().toString().trim());
        request.add("app_type", "1");

        requestData(BIND_USER, request, httpListener);


    }

    //验证码检测
    private void checkIdentify() {

        // Uses the stored phone, not phoneEt; a success reply moves the screen into mode 3.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=user/safe", RequestMethod.POST);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "edit_password_check_phone");
        request.add("phone", IxdaVioApp.getApp().getPhone());
        request.add("code", identifyEt.getText().toString().trim());

        requestData(CHECK_CODE, request, httpListener);

    }

    //提交新密码
    private void commitPassword(String password) {

        // Reached only after both fields match, and it relies on the stored token to identify the
        // account.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=user/safe", RequestMethod.POST);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "edit_password");
        request.add("password", password);

        requestData(SAVE_PWD, request, httpListener);

    }


    /**
     * Shared by all five request types; what decides which branch handles a reply.
     */
    private SimpleHttpListener<String> httpListener = new SimpleHttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> t) {
            Log.i("===密码===", "=短信=" + what);

            // Replies that are not successful are ignored here, and the progress dialog is
            // dismissed only on this path.
            if (t.isSucceed()) {
                dismissProgressDia();

                BaseCommonEntity entity = null;

                // BIND_USER replies have a LoginEntity shape, so entity stays null for that case
                // and its branch parses the body itself; IDENTIFY_CODE also parses into its own
                // variable.
                if (what != BIND_USER) {
                    entity = JSON.parseObject(t.get(), BaseCommonEntity.class);
                }

                switch (what) {
                    case SMS_PWD:
                        // The server's message is shown whether or not the send worked; only
                        // success starts the countdown of 60000 ms in 1000 ms steps, which is 60
                        // ticks on the code button.
                        ToastCommonUtils.showCommonToast(PasswordActivity.this, entity.getStatus().getError_desc());
                        if (entity.getStatus().getSucceed() == 1) {
                            CountDownTimerUtils countUtils = new CountDownTimerUtils(60000, 1000, getIdentifyTv, identifyEt);
                            countUtils.start();
                        }
                        break;
                    case CHECK_CODE:
                        if (entity.getStatus().getSucceed() == 1) {
                            // Switching flag to 3 changes what confirm does, and the button is
                            // disabled until both password fields are filled.
                            flag = 3;
                            confirmTv.setEnabled(false);
                            firstLinear.setVisibility(View.GONE);
                            secondLinear.setVisibility(View.VISIBLE);

                            confirmTv.setText("保存密码");
                        } else {
                            ToastCommonUtils.showCommonToast(PasswordActivity.this, entity.getStatus().getError_desc());
                        }

                        break;
                    case SAVE_PWD:  //保存新的支付密码

                        if (entity.getStatus().getSucceed() == 1) {
                            finish();
                        } else {
                            ToastCommonUtils.showCommonToast(PasswordActivity.this, entity.getStatus().getError_desc());
                        }
                        break;
                    case BIND_USER:     //绑定用户

                        LoginEntity loginEntity = JSON.parseObject(t.get(), LoginEntity.class);

                        if (loginEntity.getStatus().getSucceed() == 1) {

                            // Session fields are copied onto the app object and it is marked
                            // logged in before the main screen opens and this one finishes.
                            LoginEntity.DataBean.SessionBean session = loginEntity.getData().getSession();

                            IxdaVioApp.getApp().setUid(session.getUid());
                            IxdaVioApp.getApp().setSid(session.getSid());
                            IxdaVioApp.getApp().setPhone(session.getPhone());
                            IxdaVioApp.getApp().setUserIMID(session.getImUserId());
                            IxdaVioApp.getApp().setUserIMPwd(session.getImPassword());
                            IxdaVioApp.getApp().setLogined(true);
                            //跳转主页
                            TBBCompApi.instance().startV5MainActivity(PasswordActivity.this);
                            finish();

                        } else {
                            ToastCommonUtils.showCommonToast(PasswordActivity.this, loginEntity.getStatus().getError_desc() + "");
                        }

                        break;
                    case IDENTIFY_CODE:     //验证码是否正确


                        BaseCommonEntity baseCommonEntity = JSON.parseObject(t.get(), BaseCommonEntity.class);

                        if (baseCommonEntity.getStatus().getSucceed() == 1) {

                            // Without WeChat installed it returns early, leaving this screen open
                            // so the user can retry.
                            if (!IxdaVioApp.getApp().getWxapi().isWXAppInstalled()) {
                                //提醒用户没有安装微信
                                ToastCommonUtils.showCommonToast(PasswordActivity.this, "您手机尚未安装微信，请安装后再登录");
                                return;
                            }

                            // The change marker and the entered code are stored on the app object
                            // before WeChat login starts, then this screen finishes.
                            IxdaVioApp.getApp().setIsChange(1);
                            IxdaVioApp.getApp().setBindCode(identifyEt.getText().toString());
                            WXEntryActivity.loginWeixin(PasswordActivity.this);
                            finish();


                        } else {
                            ToastCommonUtils.showCommonToast(PasswordActivity.this, baseCommonEntity.getStatus().getError_desc() + "");
                        }

                        break;

                }
            }
        }

        @Override
        public void onStart(int what) {
            // Only the SMS and code-check requests show a blocking progress dialog here; the
            // others show none from this listener.
            switch (what) {
                case SMS_PWD:
                    showUnTouchOutsideProgress("发送中");
                    break;
                case CHECK_CODE:
                    showUnTouchOutsideProgress(getResources().getString(R.string.saving_msg));
                    break;
            }
        }


    };

    //换绑微信
    private void weChatLogin() {

        // Sent as GET with the stored phone and typed code; the reply is handled under
        // IDENTIFY_CODE.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=user/safe", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("app_type", "1");
        request.add("act", "check_code_wx");
        request.add("phone", IxdaVioApp.getApp().getPhone());
        request.add("code", identifyEt.getText().toString().trim());

        requestData(IDENTIFY_CODE, request, httpListener);

    }

    //获取短信
    private void getSms() {

        // With no active network it only shows a toast and sends nothing.
        if (!NetWorkUsefulUtils.getActiveNetwork(PasswordActivity.this)) {
            ToastCommonUtils.showCommonToast(this, "" + getResources().getString(R.string.netNotUseful));
        } else {

            String type = "";
            String phone = IxdaVioApp.getApp().getPhone();

            // Each mode sends its own SMS type; only mode 4 takes the phone from phoneEt, the
            // others use the stored phone.
            switch (flag) {
                case 1:
                    type = "relevance_wx";
                    break;
                case 2:
                    type = "edit_psw";
                    break;
                case 4:
                    type = "binding_wx";
                    phone = phoneEt.getText().toString().trim();
                    break;
            }

            StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=sms", RequestMethod.POST);
            //短信
            request.add("phone", phone);
            request.add("type", type);
            request.add("app_type", "1");

            requestData(SMS_PWD, request, httpListener);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        // A missing extra falls back to mode 1, the WeChat rebind flow.
        flag = getIntent().getIntExtra("flag", 1);


        switch (flag) {
            case 1:

                nickname = getIntent().getStringExtra("nickname");
                // An empty or missing nickname is replaced by a generic word for user in the
                // greeting.
                if (StringUtils.isEmpty(nickname)) {
                    nickname = "用户";
                }
                titleTv.setText("亲爱的" + nickname + "：");

                setTitle("换绑微信");

                contentTv.setText("请输入您开店手机 " + StringUtils.phoneFormat(IxdaVioApp.getApp().getPhone()) + " 收到的验证码");
                break;
            case 2:
                setTitle("设置支付密码");
                titleTv.setVisibility(View.GONE);
                contentTv.setText("手机号码：" + StringUtils.phoneFormat(IxdaVioApp.getApp().getPhone()));
                break;
            // Only this mode reads openid and shows the phone row, so binding depends on the
            // caller supplying that extra.
            case 4:
                openid = getIntent().getStringExtra("openid");

                setTitle("绑定用户");
                titleTv.setVisibility(View.GONE);
                phoneLinear.setVisibility(View.VISIBLE);

                contentTv.setText("请输入您的开店手机号：");
                confirmTv.setText("绑定用户");

                break;

        }

    }

}
