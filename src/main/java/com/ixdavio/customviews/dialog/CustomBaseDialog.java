/*
 * Two-button dialog whose title, content and button texts and colours are set through messages
 * queued on a Handler, so each setter only enqueues work and the view changes when the Handler's
 * Looper handles it. onCreate runs on the first show(), inflates the layout and finds the views
 * the Handler writes to; button clicks go to the listener given to setCustomOnClickListener. The
 * Handler cases use those views without null checks, so their messages must be handled after
 * onCreate; a setter called on the main thread just before show() still works, because its message
 * waits until the current step ends.
 */
package com.ixdavio.customviews.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.ixdavio.R;

public class CustomBaseDialog extends Dialog implements OnClickListener{
    
    /**
     * Style for the one-argument constructor; the two-argument one accepts any other theme.
     */
    private static int mTheme = R.style.CustomDialog;
    
    /**
     * Null until onCreate finds them in the layout.
     */
    private TextView titleTv,contentTv;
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
      * The no-argument Handler constructor binds it to the Looper of the thread that creates the
      * dialog, and each message runs there later; colours travel in arg1 and strings in obj.
      */
     @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // A what value matching no case changes nothing; each case writes only the views named
            // by its code.
            switch (msg.what) {
                case MSG_SET_TITLE:
                    titleTv.setText((String)msg.obj);
                    break;  
                case MSG_SET_TITLE_COLOR:
                    titleTv.setTextColor(msg.arg1);
                    break;
                case MSG_SET_TITLE_CONTENT_COLOR://对标题与内容设置相同的色彩
                    titleTv.setTextColor(msg.arg1);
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
                // One message colours both buttons together.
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

    /**
     * Called from onClick without a null check, so it must be set before a button can be clicked.
     */
    private OnCustomDialogListener mListener;
    
    public CustomBaseDialog(Context context){
        this(context,mTheme);
    }
    
    public CustomBaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setCustomOnClickListener(OnCustomDialogListener listener){
        mListener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold these four IDs; findViewById returns null for a missing one, and
        // the listener setup below would then fail.
        setContentView(R.layout.dialog_custom_base);
        titleTv = (TextView) findViewById(R.id.dialog_titleId);
        contentTv = (TextView) findViewById(R.id.dialog_contentId);

        mYesBtn = (Button) findViewById(R.id.dialog_positiveBtnId);
        mNoBtn = (Button) findViewById(R.id.dialog_negativeBtnId);
        mYesBtn.setOnClickListener(this);
        mNoBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The positive button maps to setYesOnclick and the negative to setNoOnclick; the dialog
        // does not dismiss itself, so the listener decides whether to close it.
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
     * Each setter takes a pooled Message from obtainMessage, fills what and obj or arg1, and
     * queues it; messages run in call order, so setTitle("A") then setTitle("B") leaves "B".
     */
    public void setTitle(String str){
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SET_TITLE;
        msg.obj = str;
        mHandler.sendMessage(msg);
    } 
    /**
     * Colour is a packed ARGB int carried in arg1, for example 0xFFFF0000 for opaque red.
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
    /**
     * Title and content get one colour from a single message.
     */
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
    public void setYesNoColor(int color){
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SET_YES_NO_COLOR;
        msg.arg1 = color;
        mHandler.sendMessage(msg);
    }
}
