/*
 * Single-action hint dialog: onCreate inflates its layout, blocks closing by an outside touch,
 * colours the phrase "实退总金额" within a string resource and routes the cancel view's click to the
 * registered listener. Title and content setters post messages to a Handler, as the other dialogs
 * here do, so each takes effect only when the Handler's Looper handles it.
 */
package com.ixdavio.customviews.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ixdavio.R;

public class CustomMoneyHintDialog extends Dialog implements OnClickListener{
    /**
     * Style used by the one-argument constructor.
     */
    private static int mTheme = R.style.CustomDialog;
    private TextView titleTv,contentTv;
    private View cancelView;
    /* 设置标题 */
    private static final int MSG_SET_TITLE=0x10;
    /* 设置标题的文字颜色 */
    private static final int MSG_SET_TITLE_COLOR=0x11;
    /* 设置标题、内容的文字颜色 */
    private static final int MSG_SET_TITLE_CONTENT_COLOR = 0x12;
    /* 设置显示内容 */
    private static final int MSG_SET_CONTENT=0x20;
    /* 设置显示内容的文字颜色 */
    private static final int MSG_SET_CONTENT_COLOR=0x21;
    /* 设置确认文字  */
    private static final int MSG_SET_YES=0x30;
    /* 设置确认文字颜色 */
    private static final int MSG_SET_YES_COLOR=0x31;
    /* 设置取消文字 */
    private static final int MSG_SET_NO=0x40;
    /* 设置取消文字颜色 */
    private static final int MSG_SET_NO_COLOR=0x41;
    /* 设置确认、取消文字颜色 */
    private static final int MSG_SET_YES_NO_COLOR=0x34;

     /**
      * Bound to the Looper of the constructing thread; title cases check titleTv for null and then
      * do nothing, while content cases use contentTv, which onCreate assigns, so content messages
      * must be handled after onCreate.
      */
     @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_TITLE:
                    if (titleTv != null) titleTv.setText((String)msg.obj);
                    break;  
                case MSG_SET_TITLE_COLOR:
                    if (titleTv != null) titleTv.setTextColor(msg.arg1);
                    break;
                case MSG_SET_TITLE_CONTENT_COLOR://对标题与内容设置相同的色彩
                    if (titleTv != null) titleTv.setTextColor(msg.arg1);
                    contentTv.setTextColor(msg.arg1);
                    break;

                case MSG_SET_CONTENT:
                    contentTv.setText((String)msg.obj);
                    break;
                case MSG_SET_CONTENT_COLOR:
                    contentTv.setTextColor(msg.arg1);
                    break;

            }
        };
    };

    private OnCustomDialogListener mListener;  
    
    public CustomMoneyHintDialog(Context context){
        this(context,mTheme);
    }
    
    public CustomMoneyHintDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setCustomOnClickListener(OnCustomDialogListener listener){
        mListener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_money_hint);
        // Only outside touches are blocked; the dialog stays cancelable by Back unless
        // setCancelable changes that.
        setCanceledOnTouchOutside(false);
        contentTv = (TextView) findViewById(R.id.dialogMoneyHint_contentId);
        //部分文字颜色变化的效果
        String allContent = getContext().getResources().getString(R.string.back_money_explan);
        String fristStr = "实退总金额";
        // Only the first occurrence is found; fend adds the phrase length 5, so a phrase at index
        // 10 is coloured over 10 to 15. The resource must contain the phrase, since a missing one
        // gives -1 and setSpan rejects a negative start.
        int fstart = allContent.indexOf(fristStr);
        int fend = fstart + fristStr.length();
        SpannableStringBuilder style1 = new SpannableStringBuilder(allContent);
        // EXCLUSIVE_INCLUSIVE lets text later inserted right after the phrase take the colour, but
        // not text inserted before it.
        style1.setSpan(new ForegroundColorSpan(Color.parseColor("#D53C37")), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // A later setContent replaces this with a plain String and drops the highlight.
        contentTv.setText(style1);
        cancelView= findViewById(R.id.dialogMoneyHint_cancel);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is routed; mListener must already be set, and the dialog stays open
        // unless the listener dismisses it.
        switch (v.getId()) {
            case R.id.dialogMoneyHint_cancel:
                mListener.setCancelOnclick();
                break;
        }
    }
    public interface OnCustomDialogListener{
        /* 取消 */
        public void setCancelOnclick();
    }

    /**
     * Each setter fills a pooled Message with what plus obj or arg1 and queues it; messages are
     * handled in call order.
     */
    public void setTitle(String str){
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SET_TITLE;
        msg.obj = str;
        mHandler.sendMessage(msg);
    } 
    public void setTitleColor(int color){
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SET_TITLE_COLOR;
        msg.arg1 = color;
        mHandler.sendMessage(msg);
    }
    public void setContent(String str){
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SET_CONTENT;
        msg.obj = str;
        mHandler.sendMessage(msg);
    }
    public void setContentColor(int color){
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SET_CONTENT_COLOR;
        msg.arg1 = color;
        mHandler.sendMessage(msg);
    }
    public void setTitleContentColor(int color){
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SET_TITLE_CONTENT_COLOR;
        msg.arg1 = color;
        mHandler.sendMessage(msg);
    }
}
