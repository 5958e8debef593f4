/*
 * Exercises the message list for one kind, which reads the kind from the int extra flag. The cases
 * are a seeded user's list opening a row's detail, an empty list for a second account, and the
 * message center's badges after one kind has been read. Each test gets a valid session from
 * TestServer before the list loads.
 */
package com.ixdavio.activity.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixdavio.IxdaVioApp;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExerciseMessgaeActivityTest {

    /**
     * Only the flag extra is passed. Kinds 3 and 4 show different titles, as the asserts below
     * check.
     */
    private static ExerciseMessgaeActivity open(int flag) {
        Intent intent = new Intent().putExtra("flag", flag);
        return Robolectric.buildActivity(ExerciseMessgaeActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheKindNewestFirstAndARowOpensItsDetail() throws Exception {
        TestServer.loggedIn();
        final ExerciseMessgaeActivity activity = open(3);
        TestServer.waitFor(() -> activity.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals("抱抱助手", TestServer.title(activity));
        assertEquals(View.GONE, activity.blackView.getVisibility());

        // Robolectric does not lay out views on its own. Without measure and layout the
        // RecyclerView binds no holders, and findViewHolderForAdapterPosition returns null.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 2000);
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // the seed's newest assistant message of this user comes first
        assertEquals("邀请奖励已到账", detail.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        // The row's timestamp is handed to the detail screen as a string, unchanged.
        assertEquals("2024-04-03 08:15:00", detail.getStringExtra("time"));
    }

    @Test
    public void anEmptyKindShowsTheEmptyView() throws Exception {
        // A second seeded account with no messages of kind 4. Its session is stored directly
        // instead of through loggedIn.
        IxdaVioApp.getApp().setSid(TestServer.fresh().login("13800000002"));
        final ExerciseMessgaeActivity activity = open(4);
        TestServer.waitFor(() -> activity.blackView.getVisibility() == View.VISIBLE);
        assertEquals("订单消息", TestServer.title(activity));
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void readingAKindClearsItsBadgeInTheCenter() throws Exception {
        TestServer.loggedIn();
        // Loading kind 2 is expected to mark its messages read on the server.
        final ExerciseMessgaeActivity list = open(2);
        TestServer.waitFor(() -> list.recyclerView.getAdapter().getItemCount() == 2);

        final MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // The test first waits for a badge the seed keeps unread. That way a hidden training badge
        // means no unread messages, not counts still loading.
        TestServer.waitFor(() -> center.announceNumTv.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, center.studyNumTv.getVisibility());
    }
}
