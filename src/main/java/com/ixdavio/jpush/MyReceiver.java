/*
 * Handles broadcasts from the push SDK. It logs the title, message, extras and a full dump of the
 * extras, then branches on the intent action. Registration, custom-message, notification-received,
 * rich-push and connection actions only log, or hand off to processCustomMessage. Only the
 * notification-opened action goes further: it forwards every extra to MessageDetailActivity.
 * printBundle builds the dump, reading each key with the getter that matches how its value is
 * stored. Any exception inside onReceive is caught there, so a bad broadcast ends without
 * rethrowing.
 */
package com.ixdavio.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ixdavio.activity.message.MessageDetailActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getExtras returns null when the intent carries no extras. The first bundle.getString
            // below then throws a NullPointerException, which the outer catch absorbs, so nothing
            // more is logged.
            Bundle bundle = intent.getExtras();

            Log.d(TAG, "==title::" + bundle.getString("cn.jpush.android.TITLE"));//推送标题
            Log.d(TAG, "==message::" + bundle.getString("cn.jpush.android.MESSAGE"));//推送内容
            Log.d(TAG, "==extra:" + bundle.getString("cn.jpush.android.EXTRA"));//推送额外参数

            // The extras dump is built for every broadcast, before the action is examined.
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // getInt yields 0 when the notification id key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                Log.d("===通知通知===", "获取自定义消息bundle：" + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));//标题
                Log.d("===通知通知===", "获取自定义消息bundle：" + bundle.getString("cn.jpush.android.ALERT"));//内容
                Log.d("===通知通知===", "获取自定义消息bundle：" + bundle.getString("cn.jpush.android.EXTRA"));//额外参数

                // The whole extras bundle is copied, so the detail screen reads the same push keys
                // (title, alert, extra JSON) logged just above.
                Intent i = new Intent(context, MessageDetailActivity.class);
                i.putExtras(bundle);
                // The receiver's context is not an Activity, so NEW_TASK is needed to start one
                // from here. CLEAR_TOP removes any activities stacked above an existing
                // MessageDetailActivity in that task.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Unlike the other values, the connection state comes from the intent extra,
                // defaulting to false when it is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Each key becomes one line of the form "\nkey:<key>, value:<value>". The EXTRA key can
        // become several lines.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id is stored as an int and the connection flag as a boolean.
            // Reading them with getString would give null, so they use the matching getters.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty EXTRA string adds no line at all; only an info log is
                // written.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON field becomes its own line. For example, EXTRA {"id":5}
                    // gives "key:cn.jpush.android.EXTRA, value: [id - 5]".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    Log.e(TAG, "===哈哈哈哈===" + json.toString());

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged. The loop goes on with the remaining bundle
                    // keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                // Any other key is read as a String. A value of another type therefore prints as
                // "value:null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
