/*
 * Home screen with four tabs, switched by hiding every existing tab fragment and then showing or
 * adding the chosen one in a single transaction. Fragments are tagged "tab" plus their index, so
 * after recreation onCreate picks up the restored instances instead of adding duplicates. Other
 * screens can ask for a tab through the static position field, which initData applies once and
 * then clears. The activity also owns a download queue that is stopped in onDestroy, and it leaves
 * key handling to the double-press exit helper first.
 */
package com.ixdavio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.activity.login.LoginActivity;
import com.ixdavio.fragment.find.FindFragment;
import com.ixdavio.fragment.mine.MineFragment;
import com.ixdavio.fragment.shop.ShopFragment;
import com.ixdavio.fragment.xuanpin.XuanpinFragment;
import com.ixdavio.utils.AppManager;
import com.ixdavio.utils.DoubleClickExitAppUtil;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * 首页：底部四个tab（选品 / 发现 / 店铺 / 我的），每个tab一个Fragment
 */
public class MainActivity extends BaseActivity {
    /**
     * 从别的页面回来时要切换到的tab（如订单列表空页面的“去逛逛”设为0），-1：不切换
     */
    public static int position = -1;

    /**
     * The order of these ids sets each tab's index; it must match the cases in newFragment and the
     * length of fragments.
     */
    private static final int[] TAB_IDS = {R.id.main_xuanpinTv, R.id.main_findTv, R.id.main_shopTv, R.id.main_mineTv};
    private TextView[] tabs = new TextView[TAB_IDS.length];
    /**
     * Length 4 must equal TAB_IDS.length, because goPosition uses the same index for both arrays.
     */
    private Fragment[] fragments = new Fragment[4];
    /**
     * Starts at -1 so the first goPosition(0) is not skipped by the equality check.
     */
    private int current = -1;
    private DownloadQueue queue;
    private DoubleClickExitAppUtil exitUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 登录、引导等页面都关掉，首页成为唯一的页面
        AppManager.getInstance().killAllActivity();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showTitleBar(false);
        // 重建时先取回恢复的tab Fragment，不再重复添加
        for (int i = 0; i < fragments.length; i++) {
            // findFragmentByTag returns null for a tab that was not restored; goPosition creates
            // that one later when it is first shown.
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            tabs[i] = (TextView) findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goPosition(index);
                }
            });
        }
        queue = new DownloadQueue(9);
        exitUtil = new DoubleClickExitAppUtil(this);
        // Runs after the tab views are wired. Because current is -1 even after recreation, tab 0
        // is shown and any restored tabs are hidden.
        goPosition(0);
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
        // Applies a tab requested by another screen, then resets to -1 so the request is used
        // once. For example, position 0 with current 2 switches to tab 0; if tab 0 is already
        // current, goPosition returns without change.
        if (position >= 0) {
            goPosition(position);
            position = -1;
        }
    }

    /**
     * tab对应的Fragment，还没有的tab返回null（不显示内容）
     */
    private Fragment newFragment(int index) {
        // Returns null for any index outside 0 to 3.
        switch (index) {
            case 0:
                return XuanpinFragment.newInstance();
            case 1:
                return FindFragment.newInstance();
            case 2:
                return ShopFragment.newInstance();
            case 3:
                return MineFragment.newInstance();
            default:
                return null;
        }
    }

    /**
     * 切换到第index个tab
     */
    public void goPosition(int index) {
        // Selecting the tab already shown does nothing, which avoids an empty transaction and a
        // re-show.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every existing fragment is hidden, the target included, and the target is shown again
        // below in the same transaction, so exactly one tab stays visible.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            if (fragments[index] != null) {
                // The tag "tab" plus the index is what onCreate looks up after recreation.
                transaction.add(R.id.main_frameLayoutId, fragments[index], "tab" + index);
            }
        } else {
            transaction.show(fragments[index]);
        }
        // Allowing state loss keeps a tab switch after onSaveInstanceState from throwing; a change
        // made then may be lost on restore.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        // Updated even when no fragment exists for the index, so tapping that tab again is
        // ignored.
        current = index;
    }

    /**
     * 服务器返回登录过期（error_code 100）或店铺已关闭（1984）
     */
    public void showExpried(boolean tokenExpired, boolean shopClosed) {
        // Expiry is checked first, so when both flags are true only the logout path runs.
        if (tokenExpired) {
            ToastCommonUtils.showCommonToast(this, "登录已过期，请重新登录");
            // Marks the user logged out before the activity stack is cleared and login opens, so
            // later isLogined checks already see false.
            IxdaVioApp.getApp().setLogined(false);
            AppManager.getInstance().killAllActivity();
            startActivity(new Intent(this, LoginActivity.class));
        } else if (shopClosed) {
            ToastCommonUtils.showCommonToast(this, "您的店铺已关闭");
        }
    }

    /**
     * Fragment通过MainActivity发请求，请求随页面关闭取消
     */
    @Override
    public <T> void requestData(int what, Request<T> request, OnResponseListener<T> httpListener) {
        super.requestData(what, request, httpListener);
    }

    /**
     * 图片下载队列（保存素材图片）
     */
    public DownloadQueue getQueue() {
        return queue;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The exit helper sees the key first; only when it returns false does the default key
        // handling run.
        return exitUtil.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The download queue is stopped before the base class tears the activity down.
        queue.stop();
        super.onDestroy();
    }
}
