/*
 * Manages the member deposit screen, where one button changes its label and action with two flags,
 * is_pay and return_apply. The flags start from the launching intent's extras, and initData then
 * reloads them from the server with act=getwelove and rewrites the label. When the deposit is
 * unpaid, the button opens PayDepositActivity. When it is paid with a refund already requested, it
 * shows a review toast. When it is paid with no request yet, it opens a confirmation popup, whose
 * confirm sends act=return_apply; on success the popup is dismissed and the activity finishes.
 */
package com.ixdavio.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.order.PayDepositActivity;
import com.ixdavio.common.TBBSimpleListener;
import com.ixdavio.entity.address.AddressEntity;
import com.ixdavio.entity.order.WeloveUserEntity;
import com.ixdavio.utils.ToastCommonUtils;
import com.ixdavio.widget.window.ReturnDepositAlertWindow;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * Description: 保证金管理
 */

public class DepositManagerActivity extends BaseActivity {

    /**
     * Log tag used for both server replies.
     */
    public static String INFO = "==DEPOSITMANAGER==";
    /**
     * 1 means the deposit is paid; every comparison treats any other value as unpaid.
     */
    private int is_pay = 0;
    /**
     * 1 means a refund request already exists; any other value counts as none.
     */
    private int return_apply = 0;
    /**
     * Root layout used as the anchor when the refund popup is centred on screen.
     */
    @BindView(R.id.vip_authrity_root)
    FrameLayout root;
    @BindView(R.id.btn_return_money)
    Button mReturnBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 0, so the screen starts in the unpaid state until the server
        // reply arrives.
        is_pay = getIntent().getIntExtra("is_pay", 0);  //缴纳保证金 0:未缴纳 1:已缴纳
        return_apply = getIntent().getIntExtra("return_apply", 0); //是否申请退款 0:未申请 1:已申请
        setContentView(R.layout.activity_vip_authority);
        setTitle("我的权益");
    }

    /**
     * Kept in a field so that exitAfterReturnMoney can dismiss the popup that started the request.
     */
    ReturnDepositAlertWindow mReturnAlertWindow;

    @OnClick({R.id.titleBar_leftId, R.id.btn_return_money})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId://返回
                finish();
                break;
            case R.id.btn_return_money://退保证金
                // Example: is_pay 1 with return_apply 0 opens the confirmation popup, while is_pay
                // 0 goes to the pay screen whatever return_apply holds.
                if (is_pay == 1){// 已缴纳
                    if (return_apply == 1){// 申请了
                        ToastCommonUtils.showCommonToast(getMyContext(), "退款正在审核中，预计需要1-3个工作日");
                    } else {// 未申请
                        showReturnAlert();
                    }
                }else{// 未缴纳 - 跳转缴纳界面
                    Intent intent = new Intent(getMyContext(),PayDepositActivity.class);//跳到缴纳界面
                    startActivity(intent);
                }
                break;
        }
    }

    // 退款提示弹框
    private void showReturnAlert(){
        // A new popup is built on each tap, and its confirm callback starts the refund request.
        mReturnAlertWindow = new ReturnDepositAlertWindow(getMyContext());
        mReturnAlertWindow.setOnReturnOkListener(new TBBSimpleListener() {
            @Override
            public void onSuccess() {
                returnMoney();
            }
        });
        mReturnAlertWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    // 退款申请
    private void returnMoney(){
        // A GET with the token header and act=return_apply.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=user/info", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "return_apply");
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                // Blocking progress dialog; onSucceed dismisses it only when the HTTP response
                // succeeded.
                showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i(INFO, "==" + response.get() + "");
                if (response.isSucceed()) {
                    // The reply is read through AddressEntity only for its status field.
                    AddressEntity entity = JSON.parseObject(response.get(), AddressEntity.class);
                    dismissProgressDia();
                    if (entity.getStatus().getSucceed() == 1) {//申请成功
                        ToastCommonUtils.showCommonToast(getMyContext(),"申请成功,押金会在1-3个工作日里退还,请耐心等候");
                        // On success the popup is closed and the screen finishes, so no second
                        // request can be sent from it.
                        exitAfterReturnMoney();
                    } else {//申请失败
                        ToastCommonUtils.showCommonToast(getMyContext(), "申请失败，请联系客服");
                    }
                }
            }
        });
    }

    private void exitAfterReturnMoney(){
        // The popup is dismissed before finish so that it does not outlive the activity.
        if (mReturnAlertWindow != null){
            mReturnAlertWindow.dismiss();
        }
        finish();
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // A GET with act=getwelove that returns the current paid and refund-request state.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=user/info", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "getwelove");
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i(INFO, "==" + response.get() + "");
                dismissProgressDia();
                if (response.isSucceed()) {
                    WeloveUserEntity weloveData = JSON.parseObject(response.get(), WeloveUserEntity.class);
                    if (weloveData.getStatus().getSucceed() == 1) {
                        // The string fields map to the int flags, so "1" gives 1 and any other
                        // string, such as "0", gives 0.
                        is_pay = !weloveData.getData().is_pay.equals("1") ? 0 : 1;
                        return_apply = !weloveData.getData().return_apply.equals("1")?0:1;
                        // The label is refreshed here because initView set it earlier from the
                        // intent values alone.
                        setReturnBtnText();
                    }
                }
            }

        });
    }

    /**
     * Label mapping: paid with a request gives 押金退款申请中, paid without one gives 退押金, and unpaid
     * gives 缴纳押金获得权益.
     */
    private void setReturnBtnText(){
        if (is_pay == 1 ){// 已缴纳
            if (return_apply == 1){// 已申请
                mReturnBtn.setText("押金退款申请中");
            } else {//未申请
                mReturnBtn.setText("退押金");
            }
        } else {// 未缴纳
            mReturnBtn.setText("缴纳押金获得权益");
        }
    }

    @Override
    protected void initView() {
        setReturnBtnText();
    }

}
