/*
 * Shows a full-screen recharge popup built from a layout. Its close image dismisses the window,
 * and its tip image passes the tap to a listener the caller supplies. The constructor sizes and
 * configures the window, then binds the clicks through RechargeWindow_ViewBinding, which calls the
 * three package-private handlers below.
 */
package com.ixdavio.widget.window;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.common.TBBSimpleListener;
import com.ixdavio.utils.ScreenUtil;

/**
 * 充值产品window
 *
 */
public class RechargeWindow extends BasePopWindow {

    private Context mContext;
    private View mContentView;

    public RechargeWindow(Context context) {
        this.mContext = context;
        // The view is inflated with no parent, so the window's width and height are set explicitly
        // below.
        mContentView = LayoutInflater.from(context).inflate(R.layout.window_recharge_window, null);
        this.setContentView(mContentView);
        this.setWidth(ScreenUtil.getScreenInfo(mContext).width);
        this.setHeight(ScreenUtil.getScreenInfo(mContext).height + 30);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        // This runs last because binding looks up views inside mContentView, which must already
        // exist.
        initView();

    }

    /**
     * This listener is optional and can be set any time before the tap; while it is null, a tap on
     * the tip image does nothing.
     */
    TBBSimpleListener listener;
    public void setOnClickGoCharge(TBBSimpleListener listener) {
        this.listener = listener;
    }

    protected void initView() {
        //将xml中的控件和代码中的成员变量绑定
        ButterKnife.bind(this, mContentView);
    }

    @OnClick(R.id.recharge_root)
    void onClickRoot() {
        Log.e("Window", ">>>onClickRoot");
    }

    @OnClick(R.id.iv_recharge_close)
    void onClickClose() {
        Log.e("Window", ">>>onClickClose");
        this.dismiss();
    }

    @OnClick(R.id.iv_recharge_tip)
    void onClickRecharge() {
        Log.e("Window", ">>>onClickRecharge");
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
