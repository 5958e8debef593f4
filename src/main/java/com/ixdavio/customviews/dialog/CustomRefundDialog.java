/*
 * Two-button refund confirmation: onCreate inflates its layout, colours the phrase
 * "系统会将退款原路返还到订单支付人的银行账户" red within a string resource, and sends button clicks to the registered
 * listener. Title, content and button texts and colours change through messages queued on a
 * Handler, so setters only enqueue work and views change when the Handler's Looper handles each
 * message. Content and button cases use views that onCreate assigns, so their messages must be
 * handled after the first show() has created them.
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
import android.widget.Button;
import android.widget.TextView;

import com.ixdavio.R;

public class CustomRefundDialog extends Dialog implements OnClickListener{
    
    /**
     * Style for the one-argument constructor.
     */
    private static int mTheme = R.style.CustomDialog;
    
    private TextView titleTv,contentTv;
    /**
     * Both buttons are assigned in onCreate and then used by the Handler and by click handling
     * without null checks.
     */
    private Button mYesBtn,mNoBtn;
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
      * Runs messages on the Looper of the constructing thread; title cases do nothing while
      * titleTv is null, and the other cases write their views directly.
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
                case MSG_SET_YES:
                    mYesBtn.setText((String)msg.obj);
                    break;
                case MSG_SET_NO:
                    mNoBtn.setText((String)msg.obj);
                    break;
                // Both buttons take one colour from a single message.
                case MSG_SET_YES_NO_COLOR:
                    mYesBtn.setTextColor(msg.arg1);
                    mNoBtn.setTextColor(msg.arg1);
                    break;
                case MSG_SET_YES_COLOR:
                    mYesBtn.setTextColor(msg.arg1);
                    break;
                case MSG_SET_NO_COLOR:
                    mNoBtn.setTextColor(msg.arg1);
                    break;
            }
        };
    };

    private OnCustomDialogListener mListener;
    
    public CustomRefundDialog(Context context){
        this(context,mTheme);
    }
    
    public CustomRefundDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setCustomOnClickListener(OnCustomDialogListener listener){
        mListener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_refund);

        contentTv = (TextView) findViewById(R.id.dialog_contentId);
        //部分文字颜色变化的效果
        String allContent = getContext().getResources().getString(R.string.orderDetail_refund_content);
        String fristStr = "系统会将退款原路返还到订单支付人的银行账户";
        int fstart = allContent.indexOf(fristStr);
        // fend adds the phrase's 21 characters, so a phrase starting at index 4 is coloured over 4
        // to 25; the resource must contain the phrase, since a missing one gives -1 and setSpan
        // rejects a negative start.
        int fend = fstart + fristStr.length();
        SpannableStringBuilder style1 = new SpannableStringBuilder(allContent);
        // Text later inserted right after the phrase also turns red, while text inserted before it
        // does not. A later setContent replaces the whole styled text with a plain String.
        style1.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        contentTv.setText(style1);
        mYesBtn = (Button) findViewById(R.id.dialog_positiveBtnId);
        mNoBtn = (Button) findViewById(R.id.dialog_negativeBtnId);
        mYesBtn.setOnClickListener(this);
        mNoBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The positive button maps to setYesOnclick and the negative to setNoOnclick; mListener
        // must be set first, and the dialog does not dismiss itself, so the listener chooses
        // whether to close it.
        switch (v.getId()) {
            case R.id.dialog_positiveBtnId:
                mListener.setYesOnclick();
                break;
            case R.id.dialog_negativeBtnId:
                mListener.setNoOnclick();
                break;
        }
    }
    public interface OnCustomDialogListener{
        public void setYesOnclick();
        public void setNoOnclick();
    }

    /**
     * Each setter fills a pooled Message with what plus obj or arg1 and queues it, so calls apply
     * in order: setYes("OK") then setYes("Go") leaves "Go".
     */
    public void setTitle(String str){
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SET_TITLE;
        msg.obj = str;
        mHandler.sendMessage(msg);
    } 
    /**
     * Ignored while titleTv is null, because the Handler checks it first.
     */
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
    public void setYes(String str){
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SET_YES;
        msg.obj = str;
        mHandler.sendMessage(msg);
    }
    /**
     * Colour is a packed ARGB int carried in arg1, for example 0xFF000000 for opaque black.
     */
    public void setYesColor(int color){
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SET_YES_COLOR;
        msg.arg1 = color;
        mHandler.sendMessage(msg);
    }
    public void setNo(String str){
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SET_NO;
        msg.obj = str;
        mHandler.sendMessage(msg);
    }
    /**
     * Colours only the negative button's text.
     */
    public void setnOColor(int color){
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SET_NO_COLOR;
        msg.arg1 = color;
        mHandler.sendMessage(msg);
    }
    /**
     * Sets both buttons' text colour from one message.
     */
    public void setYesNoColor(int color){
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SET_YES_NO_COLOR;
        msg.arg1 = color;
        mHandler.sendMessage(msg);
    }
}
