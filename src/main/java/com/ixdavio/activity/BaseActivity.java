/*
 * Base class for the app's screens: onCreate registers the activity with AppManager, installs a
 * shared activity_base layout holding a custom title bar and a content frame, and creates a NoHttp
 * request queue. Subclasses supply getMyContext, initView and initData; initView runs on every
 * onStart and initData on every onResume, so both repeat each time the screen comes back to the
 * foreground. The setContentView overrides put the subclass layout inside the frame instead of
 * replacing the base layout. Requests sent through requestData share one cancel sign, so onDestroy
 * can cancel them before it stops the queue and releases the dialog, EventBus and AppManager
 * registrations.
 */
package com.ixdavio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixdavio.R;
import com.ixdavio.customviews.dialog.CustomProgressDialog;
import com.ixdavio.eventBus.BindEventBus;
import com.ixdavio.utils.AppManager;

import com.ixdavio.utils.StringUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import org.greenrobot.eventbus.EventBus;

/**
 * Acitivity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Built during construction, so it posts to the looper of the thread that creates the
     * activity, normally the main thread.
     */
    protected Handler mHandler = new Handler();
    private FrameLayout base_frameLayout;
    private RelativeLayout titlebarRe;
    private View divideTv;
    private TextView titlebar_title, titlebar_rightTv, titlebar_right02Tv;
    private ImageView titlebar_rightBtn;
    private RelativeLayout titlebar_back, rightTvRelative, rightTvRelative02, titleBar_rightImgRela;//rightTvRelative右侧的布局 可点击
    /**
     * Set only by setContentView(int); it stays null when content is given as a View, which is why
     * onDestroy checks it.
     */
    private Unbinder butterKinfeBind;
    private EditText searchEt;
    public RequestQueue requestQueue;
    /**
     * Per-activity cancel tag attached to every request sent through requestData; onDestroy
     * cancels by this object, so only this screen's requests are dropped.
     */
    private Object sign = new Object();
    /**
     * At most one dialog is tracked: each show method cancels the previous one before replacing
     * it, and the delayed dismiss methods null it after closing it.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Must return the activity itself; it serves as the AppManager entry, the ButterKnife binding
     * target, the EventBus subscriber and the dialog context.
     */
    protected abstract Activity getMyContext();

    /**
     * Called from onStart, so it runs again each time the activity becomes visible; ButterKnife
     * fields are set only once the subclass has called setContentView(int) in onCreate.
     */
    protected abstract void initView();

    /**
     * Called from onResume, so data is reloaded after every pause, for example when a started
     * screen closes.
     */
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(getMyContext());
        // The base layout is set through super because this class's own setContentView overrides
        // write into base_frameLayout, which exists only after activity_base is inflated.
        super.setContentView(R.layout.activity_base);
        requestQueue = NoHttp.newRequestQueue();
        // Must follow the line above, since the lookups need the base layout to be in place.
        init();


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //禁止横屏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //输入法没有弹出，activity就不会被挤上去

        // Only subclasses annotated with BindEventBus are registered; the same check in onDestroy
        // keeps register and unregister paired.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(getMyContext());
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removes the entry added in onCreate before the remaining teardown.
        AppManager.getInstance().killActivity(getMyContext()); //释放

        if (butterKinfeBind != null) {
            butterKinfeBind.unbind();
        }
        // 取消这个sign标记的所有请求。
        requestQueue.cancelBySign(sign);
        // Each activity builds its own queue in onCreate, so this stops only that queue, after its
        // pending requests have been cancelled.
        requestQueue.stop(); // 完全退出APP时，需要调用；


        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(getMyContext());
        }

        // A dialog still showing when the activity is destroyed would outlive its window, so it is
        // dismissed here and the reference dropped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;

        super.onDestroy();
    }

    /**
     * 初始化
     */
    private void init() {
        // Every lookup targets activity_base; findViewById returns null for an ID the layout
        // lacks, and several show methods below guard against that.
        titlebarRe = (RelativeLayout) this.findViewById(R.id.customTitlebar);

        divideTv = findViewById(R.id.titleBar_divideTv);
        searchEt = (EditText) this.findViewById(R.id.titleBar_searchEtId); // 搜索框
        titlebar_back = (RelativeLayout) this.findViewById(R.id.titleBar_leftId);
        titlebar_title = (TextView) this.findViewById(R.id.titleBar_titleId);
        titlebar_rightTv = (TextView) this.findViewById(R.id.titleBar_rightTvId);
        titlebar_right02Tv = (TextView) this.findViewById(R.id.titleBar_right02TvId);

        base_frameLayout = (FrameLayout) this.findViewById(R.id.base_framelayoutId);
        titlebar_rightBtn = (ImageView) this.findViewById(R.id.titleBar_rightBtnId);
        rightTvRelative = (RelativeLayout) this.findViewById(R.id.titleBar_rightTvRelativeId);
        rightTvRelative02 = (RelativeLayout) this.findViewById(R.id.titleBar_rightTvRelative02Id);
        titleBar_rightImgRela = (RelativeLayout) this.findViewById(R.id.titleBar_rightImgRelativeId);

    }

    //设置search搜索框提示语
    public void setSearchHint(String hintMsg) {
        // A hint that StringUtils.isEmpty rejects leaves the current hint unchanged.
        if (!StringUtils.isEmpty(hintMsg)) {
            searchEt.setHint(hintMsg);
        }

    }

    /*
         * 作用：设置状态栏是否透明
         */
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the FLAG_TRANSLUCENT_STATUS bit, leaving the other window flags as
        // they were, then reapplies the attributes so the change takes effect.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 在当前Activity中如果需要添加事件只需要重写该方法即可
     */
    protected void onForward(View view) {
        Toast.makeText(this, "点击了详情", Toast.LENGTH_SHORT).show();
    }


    /**
     * 该方法用来设置标题栏标题
     *
     * @param title
     */
    @Override
    public void setTitle(CharSequence title) {
        // Writes only to the custom title bar TextView; super.setTitle is not called.
        titlebar_title.setText(title);
    }

    /**
     * Set the activity content from a layout resource.  The resource will be
     * inflated, adding all top-level views to the activity.
     *
     * @param layoutResID resource ID to be inflated.
     * @see #setContentView(android.view.View)
     * @see # setContentView(android.view.View,
     * android.view.ViewGroup.LayoutParams)
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Clearing the frame first makes a repeated call swap the content instead of stacking it;
        // inflating with the frame as parent applies the layout's own params.
        base_frameLayout.removeAllViews();
        View.inflate(this, layoutResID, base_frameLayout);
        // Binding has to follow inflation so ButterKnife can find the subclass's views.
        butterKinfeBind = ButterKnife.bind(getMyContext());
        onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // This overload does no ButterKnife binding, so butterKinfeBind stays null and annotated
        // fields stay unset.
        base_frameLayout.removeAllViews();
        base_frameLayout.addView(view, params);
        onContentChanged();
    }


    /**
     * 设置标题栏是否可见
     *
     * @param show
     */
    protected void showTitleBar(boolean show) {
        // Bar and divider are always toggled together; GONE removes their space from the layout.
        if (show) {
            titlebarRe.setVisibility(View.VISIBLE);
            divideTv.setVisibility(View.VISIBLE);
        } else {
            titlebarRe.setVisibility(View.GONE);
            divideTv.setVisibility(View.GONE);
        }
    }


    /*
        设置中间标题是否显示
     */
    protected void showTitleCenterTv(boolean show) {

        if (titlebar_title != null) {
            if (show) {
                titlebar_title.setVisibility(View.VISIBLE);
            } else {
                titlebar_title.setVisibility(View.GONE);
            }
        }
    }


    /*
     * 设置右边文字是否显示
     */
    protected void showTitleRightTv(boolean show) {
        // Hiding uses INVISIBLE, so the right area keeps its space and the title does not shift;
        // most other show methods use GONE.
        if (rightTvRelative != null) {
            if (show) {
                rightTvRelative.setVisibility(View.VISIBLE);
            } else {
                rightTvRelative.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void showTitleRight02Tv(boolean show) {
        if (rightTvRelative != null) {
            if (show) {
                rightTvRelative02.setVisibility(View.VISIBLE);
            } else {
                rightTvRelative02.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置右边 按钮文字是否显示
     */
    protected void showTitleRightTv02(boolean show) {
        // Toggles only the right TextView inside its container, using GONE.
        if (titlebar_rightTv != null) {
            if (show) {
                titlebar_rightTv.setVisibility(View.VISIBLE);
            } else {
                titlebar_rightTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置标题栏 右边Btn
     *
     * @param resId
     */
    protected void setTitlebarRightBtn(int resId) {
        titlebar_rightBtn.setImageResource(resId);
    }

    /**
     * 设置标题栏 右边Btn
     */
    protected void showTitlebarRightBtn(boolean show) {
        if (titlebar_rightBtn != null) {
            if (show) {
                titlebar_rightBtn.setVisibility(View.VISIBLE);
            } else {
                titlebar_rightBtn.setVisibility(View.GONE);
            }
        }
    }


    /**
     *
     *     设置标题栏右边是否显示
     * @param show
     */
    protected void showTitleRightImgRelative(boolean show) {
        if (titleBar_rightImgRela != null) {
            if (show) {
                titleBar_rightImgRela.setVisibility(View.VISIBLE);
            } else {
                titleBar_rightImgRela.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置标题栏 右边TitileText文本
     *
     * @param titleRightText
     */
    protected void setTitleRightText(String titleRightText) {
        titlebar_rightTv.setText(titleRightText);
    }

    protected void setTitleRight02Text(String titleRightText) {
        titlebar_right02Tv.setText(titleRightText);
    }

    /**
     * 显示progress
     */
    public void showProgress(String text) {
        // Cancels any current dialog before creating the new one; an empty text falls back to the
        // loading_msg string resource.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        if (StringUtils.isEmpty(text)) {
            text = this.getResources().getString(R.string.loading_msg);
        }
        progressDialog = new CustomProgressDialog(getMyContext(), text);
        progressDialog.show();
    }

    /**
     * 显示 progressDialog
     *
     * @param text 点击 progressDialog 以外的区域不能消失
     */
    public void showUnTouchOutsideProgress(String text) {
        // Same replace-and-default steps as showProgress, but a touch outside the dialog does not
        // close it, while Back still can.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        if (StringUtils.isEmpty(text)) {
            text = this.getResources().getString(R.string.loading_msg);
        }
        progressDialog = new CustomProgressDialog(getMyContext(), "" + text);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 显示不能按Back键消失的进度条
     */
    public void showUnCancelProgress(String text) {
        // setCancelable(false) blocks both Back and outside touches, so the dialog stays until
        // code dismisses or replaces it.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        if (StringUtils.isEmpty(text)) {
            text = this.getResources().getString(R.string.loading_msg);
        }
        progressDialog = new CustomProgressDialog(getMyContext(), "" + text);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 关闭progressDia
     */
    public void dismissProgressDia() {
        // Closes after 100 ms through a new Handler, which needs a Looper on the calling thread;
        // the field is read only when the message arrives, so the dialog current at that moment is
        // the one closed.
        new Handler() {
            public void handleMessage(Message msg) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

            ;
        }.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * 关闭progressDia 延时500ms
     */
    public void dismissProgressDiaDelay() {
        // Same as dismissProgressDia but waits 500 ms.
        new Handler() {
            public void handleMessage(Message msg) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

        }.sendEmptyMessageDelayed(0, 500);
    }

    //网络请求
    protected <T> void requestData(int what, Request<T> request, OnResponseListener<T> httpListener) {
        // The shared sign is what lets onDestroy cancel this request.
        request.setCancelSign(sign); // 设置取消时的标记。
        requestQueue.add(what, request, httpListener);  // 添加到请求队列。
    }

    //网络请求
    public <T> void requestData(Request<T> request, OnResponseListener<T> httpListener) {
        request.setCancelSign(sign); // 设置取消时的标记。
        // Always uses what = 0, so a listener shared by several of these requests cannot tell them
        // apart by what.
        requestQueue.add(0, request, httpListener);  // 添加到请求队列。
    }

    class MyQuitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("exit_app")) {
                BaseActivity.this.finish();
            }
        }
    }


}
