/*
 * Checks, under Robolectric, what the app does when JPush notification broadcasts arrive. An
 * opened notification must start MessageDetailActivity in a new task, and that screen must show
 * the push's title and the url from its JSON extra. A notification that is only received must
 * start nothing. Each test builds its broadcast with push(), sends it app-wide in the com.ixdavio
 * category, and idles the main looper before it reads the started activity.
 */
package com.ixdavio.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixdavio.R;
import com.ixdavio.activity.message.MessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /**
     * Builds the push broadcast with a title, an alert text and a JSON extra whose url is the link
     * the detail screen must show; the caller picks the action and adds the category.
     */
    private static Intent push(String action) {
        return new Intent(action)
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "订单已发货")
                .putExtra("cn.jpush.android.ALERT", "订单已发货，可在订单详情查看物流。")
                .putExtra("cn.jpush.android.EXTRA", "{\"url\":\"https://m.shop.example/help/6\"}");
    }

    @Test
    public void anOpenedNotificationShowsTheMessageWithItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("com.ixdavio"));
        // sendBroadcast only queues delivery; idling the main looper runs the receiver, so the
        // activity it starts exists before the next line reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), started.getComponent().getClassName());
        // Masking with the flag checks only that FLAG_ACTIVITY_NEW_TASK is set, whatever other
        // flags come with it; an activity start from a receiver's context needs it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // The started Intent is replayed into the activity, so the title and link it shows come
        // from the extras the receiver put into that Intent.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, started).setup().get();
        TextView title = detail.findViewById(R.id.messageDetail_titleTv);
        TextView link = detail.findViewById(R.id.messageDetail_linkTv);
        assertEquals("订单已发货", title.getText().toString());
        assertEquals(View.VISIBLE, link.getVisibility());
        assertEquals("https://m.shop.example/help/6", link.getText().toString());
    }

    @Test
    public void aReceivedNotificationOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory("com.ixdavio"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStartedActivity gives null when nothing was started, so this passes only if the
        // received push opened no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
