/*
 * Shows one result screen for three outcomes, chosen by the integer "flag" extra. onCreate resets
 * ShoppingCartActivity's pause flag, then reads the flag and three after-sale ids from the intent.
 * setViewShow uses the flag to set the title and switch which layout sections are visible. onClick
 * handles the buttons: checking the order opens MyOrdersActivity with flag 3 and closes this
 * screen. The after-sale detail button forwards the stored ids to CustomerServiceDetailActivity
 * and keeps this screen open.
 */
package com.ixdavio.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.shop.CustomerServiceDetailActivity;
import com.ixdavio.activity.shoppingcart.ShoppingCartActivity;

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.success_applyAfterLinear)
    LinearLayout applyAfterLinear;
    @BindView(R.id.success_payLinear)
    LinearLayout payLinear;
    @BindView(R.id.success_withdrawLinear)
    LinearLayout withdrawLinear;
    // 1为支付成功，2为提现，3为申请售后
    private int flag;
    /**
     * These are null when the extra is absent and are forwarded unchanged to the after-sale detail
     * screen.
     */
    private String back_id;
    private String goods_id;
    private String shipping_status;
    @OnClick({R.id.titleBar_leftId, R.id.success_checkOrderRelative, R.id.success_backHomeRelative,
            R.id.success_withdrawBackHomeRelative, R.id.success_checkAfterDetailBtn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:// 返回
                finish();
                break;
            case R.id.success_checkOrderRelative:// 查看订单
                // 我的订单
                Intent intent = new Intent(this, MyOrdersActivity.class);
                // Passes flag 3 to the orders screen, then finish removes this result screen, so
                // pressing back from the orders list does not return here.
                intent.putExtra("flag", 3);
                startActivity(intent);
                finish();
                break;
            case R.id.success_backHomeRelative:// 返回首页
                // Going home only finishes this screen; no home activity is started.
                finish();
                break;
            case R.id.success_withdrawBackHomeRelative:// 提现后的 返回首页
                finish();
                break;
            case R.id.success_checkAfterDetailBtn:// 查看申请详情
                Intent intentAfter = new Intent(this, CustomerServiceDetailActivity.class);
                intentAfter.putExtra("flag", 2);
                intentAfter.putExtra("back_id", back_id);
                intentAfter.putExtra("goods_id", goods_id);
                intentAfter.putExtra("shipping_status", shipping_status);
                startActivity(intentAfter);
                // Unlike the order case, there is no finish here, so back from the detail screen
                // returns to this result.
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // Calls the static setter on each creation, before any extras are read.
        ShoppingCartActivity.setIsOnPause(false);
        // A missing flag defaults to 1, the payment-success case.
        flag = getIntent().getIntExtra("flag", 1);
        back_id = getIntent().getStringExtra("back_id");
        goods_id = getIntent().getStringExtra("goods_id");
        shipping_status = getIntent().getStringExtra("shipping_status");
        // Must follow the extra reads, since it switches on flag.
        setViewShow();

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

    }

    /**
     * 支付成功，提现申请成功，和售后申请成功
     * 显示不同的view
     */
    private void setViewShow() {
        // Case 1 only sets the title and leaves the layout's default visibility. For example, flag
        // 2 hides the pay section and shows the withdraw one. A value outside 1 to 3 changes
        // neither the title nor any view.
        switch (flag) {
            case 1:
                setTitle("支付成功");
                break;
            case 2:
                setTitle("提现");
                payLinear.setVisibility(View.GONE);
                withdrawLinear.setVisibility(View.VISIBLE);
                break;
            case 3:
                applyAfterLinear.setVisibility(View.VISIBLE);
                payLinear.setVisibility(View.GONE);
                withdrawLinear.setVisibility(View.GONE);
                setTitle("申请售后");
                break;
        }

    }


}
