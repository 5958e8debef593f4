/*
 * Shows a shop owner's performance summary and links to the related shop screens. initData sends
 * one GET request with the app's stored token as a header and an "act" parameter. On success it
 * fills the header image, shop name, income and customer count. Each view is written only from a
 * non-empty response field, so a view keeps its layout text otherwise. The click handler routes to
 * the sharing, share-record, income and baby-count screens.
 */
package com.ixdavio.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.xuanpin.BabysActivity;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 业绩管理页
 */

public class AchievementManagerActivity extends BaseActivity {

    @BindView(R.id.achievement_headImg)
    ImageView headImg;

    @BindView(R.id.achievement_shopNameTv)
    TextView shopNameTv;

    @BindView(R.id.achievement_shopDescTv)
    TextView shopDescTv;

    @BindView(R.id.achievement_numberTv)
    TextView numberTv;

    @BindView(R.id.achievement_incomeTv)
    TextView incomeTv;

    /**
     * One handler serves all five clickable areas. The back button finishes the activity, and each
     * other area opens a separate screen without waiting for a result.
     */
    @OnClick({R.id.titleBar_leftId, R.id.achievement_shareLinear, R.id.achievement_shareRecordLinear, R.id.achievement_incomeLinear,
            R.id.achievement_babyNumLinear})
    void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.achievement_shareLinear:
                // 分享有礼
                intent = new Intent(this, ShareGiftActivity.class);
                // Passes whatever the name view shows at tap time. That is the layout's text if
                // the achievement request has not yet filled it.
                intent.putExtra("shop_name", shopNameTv.getText().toString());
                startActivity(intent);
                break;
            case R.id.achievement_shareRecordLinear:
                // 分享记录
                intent = new Intent(this,ShareRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.achievement_incomeLinear:
                // 收入统计
                intent = new Intent(this, SaleCountActivity.class);
                startActivity(intent);
                break;
            case R.id.achievement_babyNumLinear:
                // 点击萌娃数
                intent = new Intent(this, BabysActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_manager);
        setTitle("业绩管理");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        String url = "https://m.shop.example/apps/index.php?url=vuser/achievement";
        StringRequest request = new StringRequest(url, RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "achievement");
        // The listener runs in two stages: onStart puts up the progress dialog, and onSucceed
        // removes it and binds the parsed response to the views.
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onStart(int what) {
                // The progress dialog cannot be dismissed by touching outside it, so the user
                // waits for the response.
                showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // isSucceed reflects the transport result only. Whether the server accepted the
                // request is checked separately through status.succeed below.
                if (response.isSucceed()) {
                    Log.i("===业绩管理===", "" + response.get());
                    dismissProgressDia();
                    BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    // A status of 1 means the data is usable. Any other value shows the server's
                    // error_desc as a toast and leaves the views unchanged.
                    if (entity.getStatus().getSucceed() == 1) {
                        BaseCommonEntity.DataBean dataBean = entity.getData();
                        if (!StringUtils.isEmpty(dataBean.getShop_headimg()))
                            Glide.with(AchievementManagerActivity.this).load(dataBean.getShop_headimg()).into(headImg);
                        if (!StringUtils.isEmpty(dataBean.getNick_name()))
                            shopNameTv.setText(dataBean.getNick_name());
                        // Income gets a currency sign in front, e.g. "12.50" is shown as "¥12.50".
                        if (!StringUtils.isEmpty(dataBean.getIncome()))
                            incomeTv.setText("¥" + dataBean.getIncome());
                        if (!StringUtils.isEmpty(dataBean.getCustomer_nub()))
                            numberTv.setText(dataBean.getCustomer_nub());
                    } else {
                        ToastCommonUtils.showCommonToast(AchievementManagerActivity.this, entity.getStatus().getError_desc());
                    }
                }
            }
        });
    }
}
