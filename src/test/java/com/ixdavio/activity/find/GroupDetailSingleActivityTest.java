/*
 * Tests the screen shown for a group the user has not joined, under Robolectric against the fake
 * shop server. It covers the header, one list of official posts, goods links, saving, sharing, an
 * empty group and a failing share count request. open only builds the screen, so each test waits
 * itself, either for the header name or for the list to hold more than its load-more row.
 */
package com.ixdavio.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.adapter.find.FindGoodsAdapterTest;
import com.ixdavio.fragment.find.FindFragmentTest;
import com.ixdavio.wxapi.WeChatIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailSingleActivityTest {

    /** A group's screen for a non-member, as the 发现 tab opens it. */
    static GroupDetailSingleActivity open(String groupId) {
        // Unlike the joined screen's helper, this one returns at once, and callers wait for the
        // data they read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailSingleActivity.class).putExtra("group_id", groupId);
        return Robolectric.buildActivity(GroupDetailSingleActivity.class, intent).setup().get();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aGroupNotJoinedShowsItsHeaderAndItsOfficialPostsToReadOnly() throws Exception {
        TestServer.loggedIn();
        final GroupDetailSingleActivity group = open("2");
        TestServer.waitFor(() -> "宝妈育儿圈".equals(group.groupNameTv.getText().toString()));
        assertEquals("宝妈育儿圈", group.titleBarNameTv.getText().toString());
        assertEquals(View.GONE, group.descTv.getVisibility()); // it has no description
        final RecyclerView posts = group.findViewById(R.id.groupDetailSingle_recyclerview);
        TestServer.waitFor(() -> posts.getAdapter().getItemCount() > 1);
        // Group 2 shows five posts plus the load-more row.
        assertEquals(5, posts.getAdapter().getItemCount() - 1); // and the load-more row
        FindFragmentTest.post(posts, "湿巾囤货攻略");
        // A non-member has no publish button, so that view is absent from this layout.
        assertNull(group.findViewById(R.id.groupDetail_publishLinear));

        // Tapping the row opens the post's goods, here goods 10.
        TestServer.click(FindFragmentTest.post(posts, "宝宝洗护清单"));
        Intent goods = nextStarted();
        assertEquals("com.ixdavio.activity.goods.GoodsDetailActivity", goods.getComponent().getClassName());
        assertEquals("10", goods.getStringExtra("goods_id"));
    }

    @Test
    public void itsPostsAreSavedAndShared() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Storage is granted so saving the pictures can go ahead.
        FindGoodsAdapterTest.grantStorage();
        final GroupDetailSingleActivity group = open("2");
        final RecyclerView posts = group.findViewById(R.id.groupDetailSingle_recyclerview);
        TestServer.waitFor(() -> posts.getAdapter().getItemCount() > 1);

        View sleep = FindFragmentTest.post(posts, "育儿经验分享");
        TestServer.click(sleep.findViewById(R.id.item_findTuijian_saveImgLinearId));
        // saved() is waited on until it reaches 2, and only then are the server count and the
        // clipboard text read.
        TestServer.waitFor(() -> FindGoodsAdapterTest.saved() == 2);
        assertEquals("8", FindGoodsAdapterTest.post(server, "4").getString("down_num"));
        assertEquals("宝宝睡整觉的小窍门", FindGoodsAdapterTest.clipboard());

        View wash = FindFragmentTest.post(posts, "宝宝洗护清单");
        // Sharing post 3 raises its share_num on the server to 1, and the row's share count
        // follows.
        TestServer.click(wash.findViewById(R.id.item_findTuijian_shareLinearId));
        TestServer.waitFor(() -> TestServer.shownView(R.id.shareShop_wx_group) != null);
        assertEquals("1", FindGoodsAdapterTest.post(server, "3").getString("share_num"));
        assertEquals("1", ((TextView) wash.findViewById(R.id.item_findTuijian_shareCountTv)).getText().toString());
        assertEquals("赚6.0", ((TextView) TestServer.shownView(R.id.popupGoodDetailShare_earnTv)).getText().toString());
    }

    @Test
    public void momentsAfterTheQrPosterOfAnotherPostSharesNotThatPoster() throws Exception {
        TestServer.loggedIn();
        // The WeChat stub is installed so the Moments share can be read back.
        WeChatIntents.installWeChat();
        final GroupDetailSingleActivity group = open("2");
        final RecyclerView posts = group.findViewById(R.id.groupDetailSingle_recyclerview);
        TestServer.waitFor(() -> posts.getAdapter().getItemCount() > 1);
        TestServer.click(FindFragmentTest.post(posts, "宝宝洗护清单").findViewById(R.id.item_findTuijian_shareLinearId));
        // The first post's share opens and closes the QR poster, so the second post's Moments
        // share has to avoid reusing it.
        TestServer.openAndCloseQrPoster();

        TestServer.click(FindFragmentTest.post(posts, "护臀膏怎么用").findViewById(R.id.item_findTuijian_shareLinearId));
        TestServer.momentsLinkWithTheAppIcon();
    }

    @Test
    public void aGroupWithoutPostsSaysSo() throws Exception {
        TestServer.loggedIn();
        // Group 4 has no posts. The empty text is shown while the header is still filled.
        final GroupDetailSingleActivity group = open("4");
        TestServer.waitFor(() -> group.findViewById(R.id.groupDetailSingle_noBlackTv).getVisibility() == View.VISIBLE);
        assertEquals("穿搭分享", group.groupNameTv.getText().toString());
    }

    @Test
    public void aFailedShareCountRequestLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final RecyclerView posts = open("2").findViewById(R.id.groupDetailSingle_recyclerview);
        TestServer.waitFor(() -> posts.getAdapter().getItemCount() > 1);
        // The share tap goes through TestServer's helper, which takes the server and the share
        // button.
        TestServer.tapFailsAndEndsTheWait(server, FindFragmentTest.post(posts, "宝宝洗护清单").findViewById(R.id.item_findTuijian_shareLinearId));
    }
}
