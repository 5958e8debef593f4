package com.ixdavio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdavio.activity.message.ExerciseMessgaeActivity;
import com.ixdavio.activity.message.MessageCenterActivity;
import com.ixdavio.activity.message.MessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The README's start command: runs the app against the shop server stand-in and prints each screen
 * it reaches. Until the launcher's screens are in the build it starts at the message center of a
 * logged-in seed user and follows a row to its list and the first message.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static List<String> print(Activity activity) {
        List<String> texts = TestServer.visibleTexts(activity.getWindow().getDecorView());
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts);
        return texts;
    }

    @Test
    public void startsAndWalksTheMessageScreens() throws Exception {
        TestServer.loggedIn();
        final MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        TestServer.waitFor(() -> center.findViewById(R.id.messageCenter_announceNumTv).getVisibility() == View.VISIBLE);
        assertTrue(print(center).contains("消息中心"));

        center.findViewById(R.id.msgCenter_noticeId).performClick();
        Intent toList = shadowOf(center).getNextStartedActivity();
        final ExerciseMessgaeActivity list = Robolectric.buildActivity(ExerciseMessgaeActivity.class, toList).setup().get();
        final RecyclerView rows = list.findViewById(R.id.exercise_recyclerviewId);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        print(list);

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        print(Robolectric.buildActivity(MessageDetailActivity.class, toDetail).setup().get());
    }
}
