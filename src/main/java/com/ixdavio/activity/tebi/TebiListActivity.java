/*
 * Shows three tabs of tebi items (unused, not yet effective, expired), each backed by a
 * TebiFragment held in the support fragment manager under the tags "tebi01", "tebi02" and
 * "tebi03". The selectPosition field drives two steps: changeTextview highlights the tab label and
 * its underline, and setChioceFragment hides every known fragment and then shows or lazily adds
 * the selected one in a single transaction. initView resets to the first tab and fetches the
 * per-tab counts only while isOnPause is false. onPause sets that flag, and initData clears it
 * after re-applying the current tab.
 */
package com.ixdavio.activity.tebi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.ixdavio.activity.mine.setting.AboutUsActivity;
import com.ixdavio.entity.TebiCountEntity;
import com.ixdavio.fragment.tebi.TebiFragment;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 特币列表
 */
public class TebiListActivity extends BaseActivity {

    /**
     * Tab labels. changeTextview sets their color, and requestTebiNumber replaces their text with
     * counts.
     */
    @BindView(R.id.coupon_unUseTv)
    TextView unUseTv;
    @BindView(R.id.coupon_invalidTv)
    TextView invalidTv;
    @BindView(R.id.coupon_notUsefulTv)
    TextView notUsefulTv;

    /**
     * Underline under each tab. After changeTextview runs with 0, 1 or 2, only the selected one is
     * VISIBLE.
     */
    @BindView(R.id.coupon_unUseDivide)
    TextView unUseDivide;
    @BindView(R.id.coupon_invalidDivide)
    TextView invalidDivide;
    @BindView(R.id.coupon_notUsefulDivide)
    TextView notUsefulDivide;

    /**
     * The not-yet-effective tab maps to position 1 and the expired tab to 2, which matches
     * fragment types 2 and 3 in setChioceFragment.
     */
    @OnClick({R.id.coupon_unUseRelative, R.id.coupon_invalidRelative, R.id.coupon_notUsefulRelative,
            R.id.titleBar_leftId, R.id.titleBar_rightBtnId})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.titleBar_rightBtnId:
                Intent intent = new Intent(TebiListActivity.this, AboutUsActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
            case R.id.coupon_unUseRelative:
                // A tab click only updates selectPosition and re-runs setChioceFragment. No
                // request is made, so the counts stay as last loaded.
                selectPosition = 0;
                setChioceFragment();
                break;
            case R.id.coupon_notUsefulRelative:
                selectPosition = 1;
                setChioceFragment();
                break;
            case R.id.coupon_invalidRelative:
                selectPosition = 2;
                setChioceFragment();
                break;
        }
    }

    /**
     * Fragment references stay null until found by tag or created on first selection.
     * hideFragments skips the null ones.
     */
    private TebiFragment unusedFragment/*未使用*/, pendingFragment/*未生效*/, expiredFragment/*已失效*/;

    /**
     * Set in onPause and cleared in initData. initView reads it to decide whether to reset the tab
     * and refetch counts.
     */
    private boolean isOnPause;

    /**
     * 0 is unused, 1 is not yet effective and 2 is expired. Any other value hides every fragment
     * and leaves the label colors as they were.
     */
    public int selectPosition;//当前选中的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tebi_list);
        setTitle("特币列表");
        showTitlebarRightBtn(true);
        showTitleRightImgRelative(true);
        setTitlebarRightBtn(R.mipmap.menu);
        // Starts on the first tab before any view setup runs.
        selectPosition = 0;
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void onPause() {
        // Set before super.onPause, so the flag is already true for anything the base class does
        // during the pause.
        isOnPause = true;
        super.onPause();
    }

    @Override
    protected void initData() {
        // Re-applies the current selection, so the shown fragment and the highlighted label match
        // selectPosition.
        setChioceFragment();

        if (isOnPause) {
            isOnPause = false;
        }
    }

    @Override
    protected void initView() {
        // Only on a pass with no pause recorded does the tab reset to 0 and the counts request go
        // out.
        if (!isOnPause) {
            selectPosition = 0;
            setChioceFragment();
            requestTebiNumber();
        }
    }

    /**
     * Sends a GET with the app token header and act=tebi_list_count, then writes the three counts
     * into the tab labels. For example, an unused count of 3 becomes 未使用(3).
     */
    private void requestTebiNumber() {
        StringRequest stringRequest = new StringRequest("https://m.shop.example/apps/index.php?url=user/info", RequestMethod.GET);
        stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
        stringRequest.add("act", "tebi_list_count");
        requestData(stringRequest, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===特币====", response.get() + "");
                if (response.isSucceed()) {
                    TebiCountEntity tebiCountEntity = JSON.parseObject(response.get(), TebiCountEntity.class);
                    // The labels change only when status succeed equals 1 and both data and tb are
                    // present. Otherwise they keep their current text.
                    if (tebiCountEntity.getStatus().getSucceed() == 1 && tebiCountEntity.getData() != null && tebiCountEntity.getData().getTb() != null) {
                        TebiCountEntity.DataBean.TbBean tbBean = tebiCountEntity.getData().getTb();
                        unUseTv.setText("未使用(" + tbBean.getUnused() + ")");
                        notUsefulTv.setText("未生效(" + tbBean.getInactive() + ")");
                        invalidTv.setText("已失效(" + tbBean.getExpired() + ")");
                    }
                }
            }
        });
    }

    /**
     * The order matters: labels are updated first, then the fragments are looked up, then every
     * fragment is hidden, and finally the selected one is shown or added.
     */
    public void setChioceFragment() {
        changeTextview(selectPosition);
        FragmentManager fManager = getSupportFragmentManager();
        // After the activity is recreated these fields are null, but the fragment manager can
        // still hold the tagged fragments. Looking them up by tag first prevents a second copy
        // from being added on top.
        if (unusedFragment == null) {
            unusedFragment = (TebiFragment) fManager.findFragmentByTag("tebi01");
        }
        if (pendingFragment == null) {
            pendingFragment = (TebiFragment) fManager.findFragmentByTag("tebi02");
        }
        if (expiredFragment == null) {
            expiredFragment = (TebiFragment) fManager.findFragmentByTag("tebi03");
        }
        FragmentTransaction fTransaction = fManager.beginTransaction();
        // Hiding all three before showing one means at most one fragment is visible after the
        // commit.
        hideFragments(fTransaction);

        switch (selectPosition) {
            case 0:
                if (unusedFragment == null) {
                    // The newInstance argument 1, 2 or 3 pairs with tag tebi01, tebi02 or tebi03
                    // and with tab 0, 1 or 2.
                    unusedFragment = TebiFragment.newInstance(1);
                    fTransaction.add(R.id.coupon_contentFrameId, unusedFragment, "tebi01");
                } else {
                    fTransaction.show(unusedFragment);
                }
                break;

            case 1:
                if (pendingFragment == null) {
                    pendingFragment = TebiFragment.newInstance(2);
                    fTransaction.add(R.id.coupon_contentFrameId, pendingFragment, "tebi02");
                } else {
                    fTransaction.show(pendingFragment);
                }
                break;
            case 2:
                if (expiredFragment == null) {
                    expiredFragment = TebiFragment.newInstance(3);
                    fTransaction.add(R.id.coupon_contentFrameId, expiredFragment, "tebi03");
                } else {
                    fTransaction.show(expiredFragment);
                }
                break;

            default:
                break;
        }
        // commit schedules the transaction rather than running it immediately, so the fragment
        // changes appear on a later pass of the main thread.
        fTransaction.commit();
    }

    /**
     * 当activity中已经有被添加的Fragment的时候，
     * 再次进入时需要将之前添加过的Fragment隐藏掉。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // A null field means the fragment was never added, so there is nothing to hide.
        if (unusedFragment != null) {
            transaction.hide(unusedFragment);
        }
        if (pendingFragment != null) {
            transaction.hide(pendingFragment);
        }
        if (expiredFragment != null) {
            transaction.hide(expiredFragment);
        }
    }

    /**
     * 点击切换时,使得选中项字体为主色并显示下划线,未选中项为普通字色
     *
     * @param selectPosition 被选中的位置
     */
    private void changeTextview(int selectPosition) {
        // Each case gives the chosen label mainColor and the other two textColor03, and shows only
        // the chosen divider. Values outside 0 to 2 change nothing.
        switch (selectPosition) {
            case 0:
                unUseTv.setTextColor(getResources().getColor(R.color.mainColor));
                notUsefulTv.setTextColor(getResources().getColor(R.color.textColor03));
                invalidTv.setTextColor(getResources().getColor(R.color.textColor03));
                unUseDivide.setVisibility(View.VISIBLE);
                notUsefulDivide.setVisibility(View.INVISIBLE);
                invalidDivide.setVisibility(View.INVISIBLE);
                break;
            case 1:
                unUseTv.setTextColor(getResources().getColor(R.color.textColor03));
                notUsefulTv.setTextColor(getResources().getColor(R.color.mainColor));
                invalidTv.setTextColor(getResources().getColor(R.color.textColor03));
                unUseDivide.setVisibility(View.INVISIBLE);
                notUsefulDivide.setVisibility(View.VISIBLE);
                invalidDivide.setVisibility(View.INVISIBLE);
                break;
            case 2:
                unUseTv.setTextColor(getResources().getColor(R.color.textColor03));
                notUsefulTv.setTextColor(getResources().getColor(R.color.textColor03));
                invalidTv.setTextColor(getResources().getColor(R.color.mainColor));
                unUseDivide.setVisibility(View.INVISIBLE);
                notUsefulDivide.setVisibility(View.INVISIBLE);
                invalidDivide.setVisibility(View.VISIBLE);
                break;
        }
    }
}
