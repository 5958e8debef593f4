/*
 * Tests the share records screen, opened through the achievement screen's records row so it runs
 * with the intent that row starts, against the fake server's invite_log. Records come newest
 * first, ten per page, and scrolling to the end loads the rest until the end footer appears. An
 * empty log shows the empty view. The title menu opens the about screen with flag 3, the invite
 * rules.
 */
package com.ixdavio.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.mine.setting.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShareRecordActivityTest {

    /** The records as achievement's row opens them. */
    private static ShareRecordActivity open() throws Exception {
        // AchievementManagerActivityTest.open waits until the shop has loaded, so the row click
        // below starts the records with the intent the app really builds.
        AchievementManagerActivity achievement = AchievementManagerActivityTest.open();
        TestServer.click(achievement.findViewById(R.id.achievement_shareRecordLinear));
        Intent intent = shadowOf(achievement).getNextStartedActivity();
        return Robolectric.buildActivity(ShareRecordActivity.class, intent).setup().get();
    }

    private static List<String> atTheEnd(ShareRecordActivity records) {
        // Scrolls to the last position so the footer comes into view; callers repeat this inside
        // waitFor until the remaining pages have loaded.
        records.recyclerView.scrollToPosition(records.recyclerView.getAdapter().getItemCount() - 1);
        return TestServer.visibleTexts(records.recyclerView);
    }

    @Test
    public void theRecordsComeNewestFirstTenAPage() throws Exception {
        TestServer.loggedIn();
        final ShareRecordActivity records = open();
        assertEquals("分享记录", TestServer.title(records));
        // The newest record shows on the first page together with its masked phone and its time.
        TestServer.waitFor(() -> TestServer.visibleTexts(records.recyclerView).contains("何平"));
        List<String> first = TestServer.visibleTexts(records.recyclerView);
        assertTrue(first.contains("139****0012"));
        assertTrue(first.contains("2024-05-12 10:00:00"));
        // The oldest record lies past the first ten, so it is absent until the next page loads.
        assertFalse(first.contains("刘洋"));
        TestServer.waitFor(() -> atTheEnd(records).contains("没有更多了"));
        assertTrue(atTheEnd(records).contains("刘洋"));
        // Twelve records over two pages, ten and then two, plus the footer.
        assertEquals(12 + 1, records.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void noRecordsShowTheEmptyView() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // invite_log is cleared before opening, so the first page comes back empty.
        server.state().getJSONArray("invite_log").clear();
        final ShareRecordActivity records = open();
        TestServer.waitFor(() -> records.blackView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theMenuOpensTheInviteRules() throws Exception {
        TestServer.loggedIn();
        ShareRecordActivity records = open();
        TestServer.click(records.findViewById(R.id.titleBar_rightBtnId));
        Intent rules = shadowOf(records).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(3, rules.getIntExtra("flag", 0));
    }
}
