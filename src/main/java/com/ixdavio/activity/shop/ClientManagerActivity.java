/*
 * Shows the shop code and member count passed in as the "shop_code" and "vip_nums" intent extras.
 * It copies the code to the clipboard on request and opens the visitor and member-list screens. An
 * empty extra leaves its view with the layout text.
 */
package com.ixdavio.activity.shop;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.xuanpin.BabysActivity;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;

public class ClientManagerActivity extends BaseActivity {
    @BindView(R.id.clientManager_vipNumTv)
    TextView vipNumTv;

    @BindView(R.id.clientManager_numTv)
    TextView visitNum;

    @OnClick({R.id.titleBar_leftId, R.id.clientManager_managerLinear, R.id.clientManager_copyTv, R.id.clientManager_vipListLinear})
    void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.clientManager_copyTv:
                // Copies what the code view currently shows, which is still the layout text if
                // shop_code was empty.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(visitNum.getText().toString() + "");
                ToastCommonUtils.showCommonToast(ClientManagerActivity.this, "邀请码复制成功");
                break;
            case R.id.clientManager_managerLinear:
                intent = new Intent(this, VisitActivity.class);
                startActivity(intent);
                break;
            case R.id.clientManager_vipListLinear:
                intent = new Intent(this, BabysActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_manager);
        setTitle("客户管理");

        shop_code = getIntent().getStringExtra("shop_code");
        vip_nums = getIntent().getStringExtra("vip_nums");
    }

    @Override
    protected void initView() {
        if (!StringUtils.isEmpty(shop_code))
            visitNum.setText(shop_code);
        if (!StringUtils.isEmpty(vip_nums))
            vipNumTv.setText(vip_nums + "人");
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {

    }

    /**
     * Both fields are set in onCreate from the starting intent and are null when the extra is
     * absent. initView checks them with isEmpty before use.
     */
    private String shop_code, vip_nums;
}
