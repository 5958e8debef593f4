/*
 * Shows one message whose title, body, time and link arrive as intent extras, either from the list
 * screen or from any bundle that uses the same key names. onCreate copies the extras into fields,
 * initView shows a progress dialog and fills only the views whose value is non-empty, and initData
 * closes that dialog. When the "cn.jpush.android.EXTRA" value is present, it is parsed as JSON and
 * its "url" entry becomes the link text.
 */
package com.ixdavio.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.utils.StringUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.messageDetail_contentTv)
    TextView contentTv;
    @BindView(R.id.messageDetail_linkTv)
    TextView linkTv;
    @BindView(R.id.messageDetail_timeTv)
    TextView timeTv;
    @BindView(R.id.messageDetail_titleTv)
    TextView titleTv;

    private String title;
    private String message;
    /**
     * JSON text under the EXTRA key; ExerciseMessgaeActivity does not put this key, so the field
     * stays null when the screen is opened from the list.
     */
    private String extra;
    private String time;
    private String push_extras_value;

    @OnClick({R.id.titleBar_leftId})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        setTitle("通知消息");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            message = bundle.getString("cn.jpush.android.ALERT");
            extra = bundle.getString("cn.jpush.android.EXTRA");
            time = bundle.getString("time");
            push_extras_value = bundle.getString("push_extras_value");
            // Logs every extra key and value.
            for (String key : bundle.keySet()) {
                Log.i("===通知消息===", "key:" + key + "  value:" + bundle.get(key));
            }
        }
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // With a title present, the dialog closes at once; otherwise it closes after 500 ms
        // through a Handler, which, built without a Looper argument, posts to the current thread's
        // looper.
        if (!StringUtils.isEmpty(title)) {
            dismissProgressDia();
        } else {
            // 无标题时延迟关闭加载框
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    dismissProgressDia();
                }

            }.sendEmptyMessageDelayed(0, 500L);
        }
    }

    @Override
    protected void initView() {
        showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
        if (!StringUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!StringUtils.isEmpty(message)) {
            contentTv.setText(message);
        }
        // The time and link views are shown only when their value is non-empty; otherwise they
        // keep the layout's initial visibility.
        if (!StringUtils.isEmpty(time)) {
            timeTv.setVisibility(View.VISIBLE);
            timeTv.setText(time);
        }
        if (!StringUtils.isEmpty(push_extras_value)) {
            linkTv.setVisibility(View.VISIBLE);
            linkTv.setText(push_extras_value);
        }
        // This runs after push_extras_value is set, so a "url" key in the JSON overwrites that
        // link text. Invalid JSON only prints the stack trace and leaves the link as set above.
        if (!StringUtils.isEmpty(extra)) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String myKey = it.next();
                    if ("url".equals(myKey)) {
                        String value = jsonObject.getString(myKey);
                        linkTv.setVisibility(View.VISIBLE);
                        linkTv.setText(value + "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }
}
