/*
 * Starts the notification detail screen with the extras a push would carry, and checks that each
 * value lands in its view. Everything comes from the intent, so no server is involved.
 */
package com.ixdavio.activity.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    @Test
    public void showsTitleContentTimeAndLinkOfTheMessage() {
        // The detail screen reads these exact keys: the push library's title and alert keys, plus
        // the time and link keys.
        Intent intent = new Intent()
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "新版本功能介绍")
                .putExtra("cn.jpush.android.ALERT", "新版支持店铺统计和一键分享。")
                .putExtra("time", "2024-05-10 15:00:00")
                .putExtra("push_extras_value", "https://m.shop.example/help/2");
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();

        assertEquals("通知消息", TestServer.title(activity));
        assertEquals("新版本功能介绍", activity.titleTv.getText().toString());
        assertEquals("新版支持店铺统计和一键分享。", activity.contentTv.getText().toString());
        assertEquals("2024-05-10 15:00:00", activity.timeTv.getText().toString());
        // The link row is shown because a link extra is present.
        assertEquals(View.VISIBLE, activity.linkTv.getVisibility());
        assertEquals("https://m.shop.example/help/2", activity.linkTv.getText().toString());
    }
}
