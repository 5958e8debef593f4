/*
 * Shows a full-screen confirmation popup before a deposit refund, with a coloured warning message
 * and confirm and cancel buttons. The constructor inflates and sizes the window, then initView
 * binds the views through ReturnDepositAlertWindow_ViewBinding and colours the message. Cancel,
 * and any tap on the root, dismiss the window. Confirm only notifies the listener set by
 * setOnReturnOkListener and does not dismiss the window itself.
 */
package com.ixdavio.widget.window;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.common.TBBSimpleListener;
import com.ixdavio.utils.ScreenUtil;

/**
 * 退押金alert window
 *
 */
public class ReturnDepositAlertWindow extends BasePopWindow {

    private Context mContext;
    private View mContentView;

    /**
     * The binding fills this field during initView; it is null before that and again after unbind.
     */
    @BindView(R.id.tv_alert_detail)
    TextView mAlertDetailTv;
    public ReturnDepositAlertWindow(Context context) {
        // The context is stored before initView runs, because initView reads colours from it.
        this.mContext = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.window_return_deposit_alert, null);
        this.setContentView(mContentView);
        this.setWidth(ScreenUtil.getScreenInfo(mContext).width);
        this.setHeight(ScreenUtil.getScreenInfo(mContext).height);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        initView();

    }

    private void initView() {
        //将xml中的控件和代码中的成员变量绑定
        ButterKnife.bind(this, mContentView);
        String str1 = "退押金后，您将不再享有";
        String str2 = "抱抱店主特权";
        String str3 = "，再次申请可能需要交纳更高押金";
        SpannableString spannableString = new SpannableString(str1+str2+str3);
        //定义默认的颜色
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textColor06));
        ForegroundColorSpan spanEnd = new ForegroundColorSpan(mContext.getResources().getColor(R.color.textColor06));
        ForegroundColorSpan spanmain = new ForegroundColorSpan(mContext.getResources().getColor(R.color.mainColor));
        // Three spans split the joined text, whose parts are 11, 6 and 15 characters long.
        // Characters 0–11 and 17–32 get textColor06 and characters 11–17 get mainColor, so only
        // the middle phrase stands out.
        spannableString.setSpan(span, 0, str1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
        spannableString.setSpan(spanEnd, str1.length()+str2.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spannableString.setSpan(spanmain, str1.length(), str1.length()+str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        mAlertDetailTv.setText(spannableString);
    }

    @OnClick(R.id.return_deposit_root)
    void onClickRoot() {
        Log.e("Window", ">>>onClickRoot");
        this.dismiss();
    }

    @OnClick(R.id.btn_return_ok)
    void onClickReturnOk() {
        // When no listener is set, confirm does nothing, and the window stays open in either case.
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @OnClick(R.id.btn_return_cancel)
    void onClickReturnCancel() {
        this.dismiss();
    }

    TBBSimpleListener mListener;
    public void setOnReturnOkListener(TBBSimpleListener listener) {
        this.mListener = listener;
    }
}
