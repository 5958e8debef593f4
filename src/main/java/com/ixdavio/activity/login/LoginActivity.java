/*
 * Offers two login routes: the phone row opens PhoneLoginActivity, and the WX row starts the WX
 * authorisation flow after checking that the WX app is installed.
 */
package com.ixdavio.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.eventBus.BindEventBus;
import com.ixdavio.eventBus.CustomEvent;
import com.ixdavio.eventBus.EventCode;
import com.ixdavio.eventBus.EventMessageEntity;
import com.ixdavio.utils.ToastCommonUtils;
import com.ixdavio.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_versionTv)TextView versionTv;
    @OnClick({R.id.login_phoneLinear,R.id.login_weChatLinear})
    void onClick(View view){
        switch (view.getId()){
            case R.id.login_phoneLinear://手机登陆
                startActivity(new Intent(this,PhoneLoginActivity.class));
                break;
            case R.id.login_weChatLinear://微信登陆
                weChatLogin();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        showTitleBar(false);
        IxdaVioApp.getApp().setAliasSucceed(false);
    }

    @Override
    protected void onDestroy() {
        // The progress dialog belongs to this window, so it is dismissed before the activity is
        // torn down.
        dismissProgressDia();
        super.onDestroy();
    }

    private void weChatLogin() {
        // The user cannot cancel this dialog. It is closed by the missing-app branch below, by
        // initData, or by onDestroy.
        showUnCancelProgress(getResources().getString(R.string.loading_msg));
        if (!IxdaVioApp.getApp().getWxapi().isWXAppInstalled()){
            dismissProgressDia();
            ToastCommonUtils.showCommonToast(this,"您手机尚未安装微信，请安装后再登录");
        }else{
            WXEntryActivity.loginWeixin(this);
        }
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // 从微信回来（授权、取消或拒绝）时关掉微信登录的加载框
        dismissProgressDia();
    }

    @Override
    protected void initView() {
        versionTv.setText("V1.0.6");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventReceived(CustomEvent<EventMessageEntity> event) {
        if (event != null && event.getCode() == EventCode.WX_LOGIN) {

        }
    }
}
