/*
 * Shows the user's coupons in two tabs, unused and expired, each backed by a CouponFragment that
 * is created lazily in one shared container and switched by hiding the other. selectPosition holds
 * the chosen tab, and setChioceFragment applies it to the tab styling and the fragments.
 * requestCouponNumber fetches the coupon counts and writes them into the tab labels. The title
 * bar's right button opens ReceiveCouponActivity for a result, and a success flag in that result
 * triggers a new count request. The isOnPause and isReceiveSucceed flags are set and cleared
 * across onPause, initData and initView.
 */
package com.ixdavio.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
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
import com.ixdavio.entity.TebiCountEntity;
import com.ixdavio.fragment.mine.CouponFragment;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * Description: 我的优惠券
 */

public class CouponActivity extends BaseActivity {

    /**
     * Tab label for unused coupons; requestCouponNumber replaces its text with a count and
     * changeTextview recolours it.
     */
    @BindView(R.id.coupon_unUseTv)
    TextView unUseTv;
    @BindView(R.id.coupon_invalidTv)
    TextView invalidTv;
    /**
     * Underline for the unused tab; changeTextview keeps only the selected tab's underline
     * visible.
     */
    @BindView(R.id.coupon_unUseDivide)
    TextView unUseDivide;
    @BindView(R.id.coupon_invalidDivide)
    TextView invalidDivide;

    /**
     * unusedFragment holds the unused list (type 1) and expiredFragment the expired list (type 2). Each is
     * created and added the first time its tab is chosen, and after that it is only shown or
     * hidden.
     */
    private CouponFragment unusedFragment, expiredFragment;

    /**
     * 0 selects the unused tab and 1 the expired tab; any other value makes setChioceFragment hide
     * both fragments and add none.
     */
    public int selectPosition;
    /**
     * Set in onPause so that initView skips its reset to the first tab and its count request;
     * initData clears it again.
     */
    private boolean isOnPause;

    @OnClick({R.id.titleBar_leftId, R.id.titleBar_rightTvRelativeId, R.id.coupon_unUseRelative, R.id.coupon_invalidRelative})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.coupon_unUseRelative:
                // Example: tapping the expired tab sets 1, and setChioceFragment hides
                // unusedFragment and then adds or shows expiredFragment.
                selectPosition = 0;
                setChioceFragment();
                break;
            case R.id.coupon_invalidRelative:
                selectPosition = 1;
                setChioceFragment();
                break;
            case R.id.titleBar_leftId://返回
                finish();
                break;
            case R.id.titleBar_rightTvRelativeId://领取优惠券
                Intent intent = new Intent(this, ReceiveCouponActivity.class);
                // The reply arrives in onActivityResult under this request code, where a
                // successful claim refreshes the counts.
                startActivityForResult(intent, RECEIVE_COUPON);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups use the same tags as the transaction.add calls, so fragments the
        // FragmentManager restores after a recreation are reused. Without them the fields would be
        // null and a second copy of each fragment would be added.
        unusedFragment = (CouponFragment) getSupportFragmentManager().findFragmentByTag("coupon01");
        expiredFragment = (CouponFragment) getSupportFragmentManager().findFragmentByTag("coupon02");
        setContentView(R.layout.activity_coupon);
        showTitleRightTv(true);
        setTitleRightText("领券");
        setTitle("我的优惠券");
        selectPosition = 0;
    }

    @Override
    protected void onPause() {
        isOnPause = true;
        // Clears the claim flag so that a result from an earlier visit does not carry over to the
        // next resume.
        isReceiveSucceed = false;
        super.onPause();
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // Reapplies the current tab, which keeps the one the user chose before the pause.
        setChioceFragment();
        if (isOnPause) {
            isOnPause = false;
        }
        if (isReceiveSucceed) {
            isReceiveSucceed = false;
        }
    }

    private void requestCouponNumber() {
        // A GET with the token header and act=bonus_list_count, whose reply holds the unused and
        // expired totals.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=user/info", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "bonus_list_count");
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===优惠券===个数=", response.get() + "");
                if (response.isSucceed()) {
                    // The body is parsed only for a successful HTTP response, and the labels
                    // change only when status succeed is 1 and both data and bonus are present;
                    // otherwise they keep their earlier text.
                    TebiCountEntity entity = JSON.parseObject(response.get(), TebiCountEntity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        if (entity.getData() != null && entity.getData().getBonus() != null) {
                            TebiCountEntity.DataBean.BonusBean bean = entity.getData().getBonus();
                            // Example: with unused 3 and expired 5, the labels read 未使用(3) and
                            // 已失效(5).
                            unUseTv.setText("未使用(" + bean.getUnused() + ")");
                            invalidTv.setText("已失效(" + bean.getExpired() + ")");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        // After a pause this block is skipped, so a return from another screen keeps the selected
        // tab and its counts.
        if (!isOnPause) {
            selectPosition = 0;
            setChioceFragment();
            requestCouponNumber();
        }
    }

    /**
     * 设置Fragment
     */
    public void setChioceFragment() {
        changeTextview(selectPosition);
        // One transaction hides every existing fragment and then shows or adds the selected one,
        // so after the commit exactly one coupon list is visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (selectPosition) {
            case 0:
                if (unusedFragment == null) {
                    // Type 1 is the unused list; its tag coupon01 must match the lookup in
                    // onCreate.
                    unusedFragment = CouponFragment.newInstance(1);
                    transaction.add(R.id.coupon_contentFrameId, unusedFragment, "coupon01");
                } else {
                    transaction.show(unusedFragment);
                }
                break;
            case 1:
                if (expiredFragment == null) {
                    // Type 2 is the expired list, tagged coupon02 for the same lookup.
                    expiredFragment = CouponFragment.newInstance(2);
                    transaction.add(R.id.coupon_contentFrameId, expiredFragment, "coupon02");
                } else {
                    transaction.show(expiredFragment);
                }
                break;
        }
        // commit schedules the transaction, so the fragment change takes effect on a later pass of
        // the main thread.
        transaction.commit();
    }

    /**
     * 隐藏所有的Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (unusedFragment != null) {
            transaction.hide(unusedFragment);
        }
        if (expiredFragment != null) {
            transaction.hide(expiredFragment);
        }
    }

    /**
     * 改变tab字体的颜色
     */
    private void changeTextview(int position) {
        // Positions other than 0 or 1 leave the colours and underlines unchanged.
        switch (position) {
            case 0:
                unUseTv.setTextColor(getResources().getColor(R.color.mainColor));
                invalidTv.setTextColor(getResources().getColor(R.color.textColor03));
                unUseDivide.setVisibility(View.VISIBLE);
                invalidDivide.setVisibility(View.INVISIBLE);
                break;
            case 1:
                unUseTv.setTextColor(getResources().getColor(R.color.textColor03));
                invalidTv.setTextColor(getResources().getColor(R.color.mainColor));
                unUseDivide.setVisibility(View.INVISIBLE);
                invalidDivide.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Request code that pairs startActivityForResult with onActivityResult.
     */
    private final int RECEIVE_COUPON = 121;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass; if the extra is missing, getBooleanExtra falls back to false
        // and no refresh happens.
        if (requestCode == RECEIVE_COUPON && resultCode == RESULT_OK && data != null) {
            isReceiveSucceed = data.getBooleanExtra("isReceiveSucceed", false);
            if (isReceiveSucceed) {
                requestCouponNumber();
            }
        }
    }

    /**
     * True after ReceiveCouponActivity reports a successful claim; onPause and initData reset it.
     */
    public boolean isReceiveSucceed;
}
