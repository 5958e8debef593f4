/*
 * Runs the account-and-security screen. It loads the user's nickname, phone and payment-password
 * state with a token-authenticated POST and fills three bound TextViews. Taps go to the password
 * screen or to a logout confirmation, and the event bus delivers WeChat rebind results. The
 * nickname field is shared state: the load response fills it and the WeChat row passes it to
 * PasswordActivity, so it is null until a load succeeds with a non-empty value. Logout clears the
 * app's logged-in flag, closes the activities through AppManager and opens LoginActivity, but only
 * after the server reports success.
 */
package com.ixdavio.activity.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.login.LoginActivity;
import com.ixdavio.customviews.dialog.CustomBaseDialog;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.eventBus.BindEventBus;
import com.ixdavio.eventBus.CustomEvent;
import com.ixdavio.eventBus.EventCode;
import com.ixdavio.eventBus.EventMessageEntity;
import com.ixdavio.utils.AppManager;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class SafeActivity extends BaseActivity {

    @BindView(R.id.safe_nickNameTv)
    TextView nickNameTv;//昵称
    @BindView(R.id.safe_pwdTv)
    TextView pwdTv;//修改密码
    @BindView(R.id.safe_phoneTv)
    TextView phoneTv;//手机

    /**
     * Set only by a successful load that carries a non-empty nickname, so an empty reply keeps the
     * earlier value; this is the value PasswordActivity receives in flag 1 mode.
     */
    private String nickname;

    @OnClick({R.id.safe_weixinLinearId, R.id.safe_passwordLinearId, R.id.safe_quitTvId, R.id.titleBar_leftId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            // The password row and the WeChat row both open PasswordActivity, and the flag extra
            // picks the mode: 2 here, 1 for WeChat. Only the WeChat case also sends the nickname.
            case R.id.safe_passwordLinearId:
                Intent intent02 = new Intent(this, PasswordActivity.class);
                intent02.putExtra("flag", 2);
                startActivity(intent02);
                break;
            case R.id.safe_weixinLinearId:
                Intent intent01 = new Intent(this, PasswordActivity.class);
                intent01.putExtra("flag", 1);
                intent01.putExtra("nickname", nickname);
                startActivity(intent01);
                break;
            case R.id.safe_quitTvId:

                // Logout starts only after the user confirms. quit() sends the request
                // asynchronously and the dialog is dismissed at once, without waiting for the
                // reply.
                CustomBaseDialog dialog = new CustomBaseDialog(this);
                dialog.setContent("确定退出登录吗?");
                dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {

                    @Override
                    public void setYesOnclick() {
                        quit();
                        dialog.dismiss();
                    }

                    @Override
                    public void setNoOnclick() {
                        dialog.dismiss();
                    }

                });
                dialog.show();
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        setTitle("账户与安全");
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

        // POST with act=mine and the app token as a header. The progress dialog opened in onStart
        // is dismissed in onSucceed before parsing.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=user/safe", RequestMethod.POST);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "mine");
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===账户与安全===", response.get());
                dismissProgressDia();
                BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                // The views change only when succeed is 1. A null data block returns early and
                // leaves every label with its layout text.
                if (entity.getStatus().getSucceed() == 1) {
                    if (entity.getData() == null) {
                        return;
                    }

                    // An empty nickname or phone keeps the previous text instead of clearing the
                    // label.
                    if (!StringUtils.isEmpty(entity.getData().getNickname())) {
                        nickname = entity.getData().getNickname();
                        nickNameTv.setText(entity.getData().getNickname());
                    }

                    if (!StringUtils.isEmpty(entity.getData().getMobile_phone())) {
                        phoneTv.setText("" + entity.getData().getMobile_phone());
                    }

                    // A surplus_password of 0 labels the row to set a payment password; any other
                    // value, such as 1, labels it to change the password.
                    if (entity.getData().getSurplus_password() == 0) {
                        pwdTv.setText("设置支付密码");
                    } else {
                        pwdTv.setText("修改密码");
                    }
                }

            }

            @Override
            public void onStart(int what) {
                showUnTouchOutsideProgress(SafeActivity.this.getResources().getString(R.string.loading_msg));
            }
        });

    }

    /**
     * Delivered on the main thread, so views and toasts can be used directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(CustomEvent<EventMessageEntity> event) {
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            case EventCode.WXBIND://绑定微信反馈消息(换绑)
                EventMessageEntity data = event.getData();
                // An isChange of 2 reloads the account data and toasts a rebind success, and -1
                // toasts the description carried by the event. Any other value shows nothing. The
                // flag is reset to 0 in every WXBIND case, so the next event does not read a stale
                // value.
                if (IxdaVioApp.getApp().getIsChange() == 2){//换绑
                    initData();
                    ToastCommonUtils.showCommonToast(this, "换绑成功");
                } else if (IxdaVioApp.getApp().getIsChange() == -1){
                    ToastCommonUtils.showCommonToast(this, data.getDesc());
                }
                //设置为0
                IxdaVioApp.getApp().setIsChange(0);
                break;
        }
    }

    //退出
    private void quit() {
        // Logout request: act=logout and app_type 1, authenticated by the same token header as the
        // load.
        StringRequest stringRequest = new StringRequest("https://m.shop.example/apps/index.php?url=user/signin", RequestMethod.POST);
        stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
        stringRequest.add("act", "logout");
        stringRequest.add("app_type", "1");
        requestData(stringRequest, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===账户与安全====", "===" + response.get());

                BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                // On success the logged-in flag is cleared before the activities are closed and
                // LoginActivity is started from this one. Otherwise the server's error_desc is
                // toasted and the user stays on this screen.
                if (entity.getStatus().getSucceed() == 1) {
                    IxdaVioApp.getApp().setLogined(false);
                    AppManager.getInstance().killAllActivity();//关闭所有activity,并发送一个登录的intent
                    startActivity(new Intent(SafeActivity.this, LoginActivity.class));

                } else {
                    ToastCommonUtils.showCommonToast(SafeActivity.this, entity.getStatus().getError_desc());
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
