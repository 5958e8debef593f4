/*
 * Runs the settings screen. Taps go to profile, security, about, deposit management, cache
 * clearing and Bugly's upgrade check. Both deposit lookups go through checkDeposit, which calls
 * the user info endpoint with act=getwelove. A flag picks whether a blocking progress dialog is
 * shown, and a listener receives the response. The silent lookup fills the deposit status label,
 * and the dialog lookup opens DepositManagerActivity. The deposit row is hidden when the intent's
 * welove extra is 0, and hidden again if the store_mine response reports 0; nothing here makes it
 * visible again.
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
import com.ixdavio.activity.mine.DepositManagerActivity;
import com.ixdavio.activity.mine.MineMessageActivity;
import com.ixdavio.common.TBBListener;
import com.ixdavio.entity.mine.MineEntity;
import com.ixdavio.entity.order.WeloveUserEntity;
import com.ixdavio.utils.DataCleanUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.tencent.bugly.beta.Beta;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class SettingsActivity extends BaseActivity {

    private final String INFO = "===设置===";

    @BindView(R.id.setting_cleanTv)
    TextView cleanTv;//清除缓存
    @BindView(R.id.setting_versionTv)
    TextView versionTv;//版本号
    @BindView(R.id.tv_deposit_tip)
    TextView mSettingDepositTip;//押金状态

    /**
     * Taken from the launching intent, defaulting to 0 when the extra is absent. initView uses it
     * to decide whether the deposit row is hidden.
     */
    private int welove;

    @OnClick({R.id.titleBar_leftId, R.id.setting_personMsgId, R.id.setting_depositId,
            R.id.setting_safeId, R.id.setting_aboutId, R.id.setting_clearCacheId,
            R.id.setting_versionId, R.id.settingInto2_but})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.setting_personMsgId://用户信息
                startActivity(new Intent(SettingsActivity.this, MineMessageActivity.class));
                break;
            case R.id.setting_safeId:
                startActivity(new Intent(SettingsActivity.this, SafeActivity.class));
                break;
            case R.id.setting_clearCacheId:

                // The cache is cleared and the label is set straight to 0.0MB, without measuring
                // the size again.
                DataCleanUtils.clearAllCache(SettingsActivity.this);

                ToastCommonUtils.showCommonToast(SettingsActivity.this, "清除成功");
                cleanTv.setText("0.0MB");
                break;
            case R.id.setting_aboutId://关于我们
                Intent intent1 = new Intent(SettingsActivity.this, AboutUsActivity.class);
                startActivity(intent1);
                break;
            case R.id.setting_depositId://押金管理
                checkDepositForManager();
                break;
            case R.id.setting_versionId://版本升级
                Beta.checkUpgrade();
                break;
        }
    }

    /**
     * Turns the server's string flags into int extras: only the exact string "1" becomes 1, and
     * anything else, such as "0" or "2", becomes 0. Both arguments must be non-null, because
     * equals is called on them.
     */
    private void gotoDeposit(String is_pay, String return_apply) {
        Intent intent = new Intent(this, DepositManagerActivity.class);
        intent.putExtra("is_pay", is_pay.equals("1") ? 1 : 0);
        intent.putExtra("return_apply", return_apply.equals("1") ? 1 : 0);
        startActivity(intent);
    }

    /**
     * showDialog decides both the showing of the progress dialog in onStart and its dismissal in
     * onSucceed, so the two stay paired. A null listener means the response is read but not used.
     */
    private void checkDeposit(boolean showDialog, TBBListener<Response<String>> listener) {
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=user/info", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "getwelove");
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i(INFO, "==" + response.get());
                if (showDialog) {
                    dismissProgressDia();
                }

                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onStart(int what) {
                super.onStart(what);
                if (showDialog) {
                    showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                }
            }
        });
    }

    private void setDepositStatus(WeloveUserEntity entity) {
        // Only an is_pay of "1" shows the paid label; any other value empties it.
        if (entity.getData().is_pay.equals("1")) {
            mSettingDepositTip.setText("已付押金");
        } else {
            mSettingDepositTip.setText("");
        }
    }

    private void checkDepositForStatus() {
        // Silent lookup with no dialog. An HTTP failure or a status other than 1 leaves the label
        // as it was.
        checkDeposit(false, new TBBListener<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {

                if (response.isSucceed()) {

                    WeloveUserEntity weloveData = JSON.parseObject(response.get(), WeloveUserEntity.class);
                    if (weloveData.getStatus().getSucceed() == 1) {
                        setDepositStatus(weloveData);
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void checkDepositForManager() {
        // Lookup with a dialog before navigating. An HTTP failure or a status other than 1 toasts
        // that the member info could not be fetched, instead of opening the deposit manager.
        checkDeposit(true, new TBBListener<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {

                if (response.isSucceed()) {

                    WeloveUserEntity weloveData = JSON.parseObject(response.get(), WeloveUserEntity.class);
                    if (weloveData.getStatus().getSucceed() == 1) {
                        gotoDeposit(weloveData.getData().is_pay, weloveData.getData().return_apply);
                        return;
                    }
                }

                ToastCommonUtils.showCommonToast(getMyContext(), "获取会员信息失败");
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView so the value is ready when the views are set up.
        welove = getIntent().getIntExtra("welove", 0);
        setContentView(R.layout.activity_settings);
        setTitle("设置");
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {

        StringRequest stringRequest = new StringRequest("https://m.shop.example/apps/index.php?url=user/info", RequestMethod.GET);
        // If the network request fails, NoHttp answers from its cache, so the deposit row can
        // still be hidden using the last stored response.
        stringRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
        stringRequest.add("act", "store_mine");
        requestData(1, stringRequest, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {

                if (response.isSucceed()) {

                    MineEntity entity = JSON.parseObject(response.get(), MineEntity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        initDeposit(entity.getData().getWelove());
                    }
                }
            }
        });
        // Started right after the store_mine request is queued, not after it returns; the two
        // requests run on their own and update separate views.
        checkDepositForStatus();
    }


    /**
     * Only hides the row. A later call with a non-zero value leaves an already hidden row hidden.
     */
    void initDeposit(int welove) {
        //非WE-Love用户隐藏押金入口
        if (welove == 0) {
            findViewById(R.id.setting_depositId).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        versionTv.setText("v" + "1.0.6");
        // Computing the cache size can throw. On an exception the stack trace is printed and the
        // label keeps its layout text.
        try {
            cleanTv.setText(DataCleanUtils.getTotalCacheSize(SettingsActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        initDeposit(welove);
    }
}
