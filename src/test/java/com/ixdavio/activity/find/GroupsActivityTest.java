/*
 * Tests the all-groups screen under Robolectric against the fake shop server. It covers the
 * recommended and other sections, the empty state and a first load with the server stopped.
 * Tapping a group opens either the joined-group screen or the non-member one, depending on whether
 * the logged-in user belongs to that group.
 */
package com.ixdavio.activity.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.fragment.find.FindFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GroupsActivityTest {

    /** Opens the group by tapping its row, and gives the screen that starts. */
    static Intent open(RecyclerView list, String name) throws Exception {
        // Rows are found by the text in their second title view, and the started activity is taken
        // from the application's shadow.
        TestServer.click(FindFragmentTest.row(list, name, R.id.itemGroups_title02Tv));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void allGroupsListTheRecommendedThenTheOthersAndOpenAGroupByMembership() throws Exception {
        TestServer.loggedIn();
        final GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        final RecyclerView list = groups.findViewById(R.id.groups_moreRecyclerview);
        // Waiting for the last group's name shows that both lists are filled.
        TestServer.waitFor(() -> TestServer.visibleTexts(list).contains("穿搭分享"));
        assertEquals("全部", TestServer.title(groups));
        // visibleTexts runs through both sections in screen order. Each group shows its name twice
        // and then its post count, and the list ends with its footer text.
        assertEquals(Arrays.asList("推荐小组",
                "美妆护肤交流组", "美妆护肤交流组", "共7条内容", "宝妈育儿圈", "宝妈育儿圈", "共5条内容",
                "更多小组",
                "零食吃货团", "零食吃货团", "共2条内容", "穿搭分享", "穿搭分享", "共0条内容", "没有更多了"),
                TestServer.visibleTexts(list));

        RecyclerView recommended = groups.findViewById(R.id.groups_recommendRecyclerview);
        // Groups 1 and 3 are joined and open the tabbed screen. Groups 2 and 4 are not joined and
        // open the single-list screen, each with its own group_id.
        Intent joined = open(recommended, "美妆护肤交流组");
        assertEquals(GroupDetailActivity.class.getName(), joined.getComponent().getClassName());
        assertEquals("1", joined.getStringExtra("group_id"));
        Intent notJoined = open(recommended, "宝妈育儿圈");
        assertEquals(GroupDetailSingleActivity.class.getName(), notJoined.getComponent().getClassName());
        assertEquals("2", notJoined.getStringExtra("group_id"));
        Intent otherJoined = open(list, "零食吃货团");
        assertEquals(GroupDetailActivity.class.getName(), otherJoined.getComponent().getClassName());
        assertEquals("3", otherJoined.getStringExtra("group_id"));
        Intent otherNotJoined = open(list, "穿搭分享");
        assertEquals(GroupDetailSingleActivity.class.getName(), otherNotJoined.getComponent().getClassName());
        assertEquals("4", otherNotJoined.getStringExtra("group_id"));
    }

    @Test
    public void withoutGroupsTheEmptyTextShows() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Clearing the server's groups before opening leaves nothing to list, so the empty layout
        // is shown.
        server.state().getJSONArray("groups").clear();
        final GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        TestServer.waitFor(() -> groups.findViewById(R.id.groups_no_linearId).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFirstLoadWithoutTheNetworkLetsTheLoadingDialogGo() throws Exception {
        // Stopping the server makes the first request fail, and the loading dialog must still be
        // dismissed.
        TestServer.loggedIn().stop();
        Robolectric.buildActivity(GroupsActivity.class).setup();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }
}
