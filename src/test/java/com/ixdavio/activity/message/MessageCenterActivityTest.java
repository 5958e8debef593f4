/*
 * Checks the message center's unread badges per kind against the seeded server, and that one row
 * opens the list for its kind. It then covers the error path: a stored session id the server does
 * not know must produce the server's text and leave the badges hidden.
 */
package com.ixdavio.activity.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Test
    public void showsUnreadCountsPerKindAndOpensTheKindsList() throws Exception {
        TestServer.loggedIn();
        final MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // The badges start hidden, so the first one turning visible marks that the counts response
        // has been applied.
        TestServer.waitFor(() -> activity.announceNumTv.getVisibility() == View.VISIBLE);

        // seed user 13800000001: 3 announcements, 1 training, 2 assistant and 2 order messages unread
        assertEquals("3", activity.announceNumTv.getText().toString());
        assertEquals("1", activity.studyNumTv.getText().toString());
        assertEquals("2", activity.helpNumTv.getText().toString());
        assertEquals("2", activity.orderNumTv.getText().toString());

        TestServer.click(activity.findViewById(R.id.msgCenter_exerciseMsgId));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseMessgaeActivity.class.getName(), next.getComponent().getClassName());
        // This row opens the list with flag 4. The other rows are not clicked here.
        assertEquals(4, next.getIntExtra("flag", 0));
    }

    @Test
    public void anExpiredTokenShowsTheServersTextAndNoBadges() throws Exception {
        TestServer.fresh();
        // A session id absent from the server's sessions, so the counts request is refused.
        IxdaVioApp.getApp().setSid("no-such-session");
        final MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);

        // The app's toast uses its own layout, so the text is read from the toastTvId view inside
        // it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toastTvId);
        assertEquals("登录已过期，请重新登录", toast.getText().toString());
        // After the refusal the announcement badge stays hidden, although the seed has unread
        // announcements for logged-in users.
        assertEquals(View.GONE, activity.announceNumTv.getVisibility());
    }
}
