/*
 * Exercises the screen of a group the user has joined under Robolectric. It covers the header, a
 * pager of two post tabs, opening pictures and goods, publishing, and saving and sharing posts. It
 * also covers how the screen copes with a server that is stopped or refuses a request. Each test
 * logs in to the fake shop server, opens the screen with a group_id extra and waits on data the
 * server fills in, usually the header name or the post rows. Rows are found by their text through
 * FindFragmentTest helpers. Some tests first change the server's JSON state to add posts or remove
 * the group.
 */
package com.ixdavio.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.goods.MyImagePreviewActivity;
import com.ixdavio.adapter.LazyViewpagerAdapter;
import com.ixdavio.adapter.find.FindGoodsAdapterTest;
import com.ixdavio.adapter.find.TopicArticlesAdapter;
import com.ixdavio.fragment.find.FindFragmentTest;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavio.wxapi.WeChatIntents;
import com.lzy.imagepicker.ImagePicker;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {

    /** A joined group's screen as the 发现 tab opens it, once its header has come. */
    public static GroupDetailActivity open(String groupId, final String name) throws Exception {
        // Only the group_id extra is set. The wait on the header name shows the group request has
        // returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("group_id", groupId);
        final GroupDetailActivity group = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        TestServer.waitFor(() -> name.equals(group.groupNameTv.getText().toString()));
        return group;
    }

    /** The posts list of the chosen tab, once it has posts. */
    public static RecyclerView posts(GroupDetailActivity group) throws Exception {
        ViewPager pager = group.findViewById(R.id.groupDetail_viewpager);
        // The pager's adapter keeps a fragment per tab, and the current item's view is the page of
        // the chosen tab. This must be called again after switching tabs.
        final View page = ((LazyViewpagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        final RecyclerView list = page.findViewById(R.id.groupDetailFragment_recyclerviewId);
        // The last item is the load-more row, so more than one item means posts have arrived.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    static Intent nextStarted() {
        // Started activities are read from the application's shadow, and each call takes the next
        // one off the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aJoinedGroupShowsItsHeaderAndItsOfficialAndShopkeepersPosts() throws Exception {
        TestServer.loggedIn();
        // Group 1 is one the logged-in user has joined, and its screen has two tabs.
        GroupDetailActivity group = open("1", "美妆护肤交流组");
        assertEquals("分享护肤心得和好物", group.descTv.getText().toString());
        assertEquals("美妆护肤交流组", group.titleBarNameTv.getText().toString());
        TabLayout tabs = group.findViewById(R.id.groupDetail_tabLayout);
        assertEquals("官方精选", tabs.getTabAt(0).getText().toString());
        assertEquals("店主分享", tabs.getTabAt(1).getText().toString());

        RecyclerView official = posts(group);
        // The official tab shows five posts of group 1.
        assertEquals(5, official.getAdapter().getItemCount() - 1); // and the load-more row
        View post = FindFragmentTest.post(official, "春季补水指南");
        // The save count mirrors the post's down_num on the server, as the save test shows for
        // another post.
        assertEquals("12", ((TextView) post.findViewById(R.id.item_findTuijian_saveCountTv)).getText().toString());
        FindFragmentTest.post(official, "爽肤水的用法");
        // a picture of the grid opens the preview at it
        GridView pictures = FindFragmentTest.post(official, "春季补水指南").findViewById(R.id.item_findTuijian_recyclerView);
        // performItemClick on the third cell opens the preview with the post's three pictures and
        // the tapped index 2.
        pictures.performItemClick(pictures.getChildAt(2), 2, 2);
        Intent preview = nextStarted();
        assertEquals(MyImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(3, ((List<?>) preview.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS)).size());
        assertEquals(2, preview.getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, -1));
        // a post opens its goods
        TestServer.click(FindFragmentTest.post(official, "防晒要点"));
        Intent goods = nextStarted();
        assertEquals("com.ixdavio.activity.goods.GoodsDetailActivity", goods.getComponent().getClassName());
        assertEquals("4", goods.getStringExtra("goods_id"));

        // the shopkeepers' posts, without title and without save and share
        TestServer.click(tabs.getTabAt(1).view);
        // posts() is called again so it reads the page of the tab now chosen.
        RecyclerView shopkeepers = posts(group);
        // Shopkeeper posts show no title, so they are found by their content text instead.
        View mine = FindFragmentTest.row(shopkeepers, "精华配面膜效果翻倍", R.id.item_findTuijian_contentTv);
        assertEquals("小王的小店", ((TextView) mine.findViewById(R.id.item_findTuijian_nameId)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.item_findTuijian_titleTv).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.item_findTuijian_saveShareLinear).getVisibility());
        FindFragmentTest.row(shopkeepers, "干皮选补水，油皮选清洁", R.id.item_findTuijian_contentTv);
    }

    @Test
    public void publishWritesAPostForThisGroup() throws Exception {
        TestServer.loggedIn();
        GroupDetailActivity group = open("1", "美妆护肤交流组");
        // Publishing opens the material form in topic mode, with this group's id and name.
        TestServer.click(group.findViewById(R.id.groupDetail_publishLinear));
        Intent publish = nextStarted();
        assertEquals("com.ixdavio.activity.goods.MaterialAddActivity", publish.getComponent().getClassName());
        assertTrue(publish.getBooleanExtra("isTopic", false));
        assertEquals("1", publish.getStringExtra("group_id"));
        assertEquals("美妆护肤交流组", publish.getStringExtra("group_name"));
    }

    @Test
    public void aGroupsPostIsSavedAndShared() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Storage is granted for saving pictures, and the WeChat stub is installed so the share
        // request can be read back.
        FindGoodsAdapterTest.grantStorage();
        WeChatIntents.installWeChat();
        GroupDetailActivity group = open("1", "美妆护肤交流组");
        RecyclerView official = posts(group);

        View cleanser = FindFragmentTest.post(official, "洁面小课堂");
        // Saving raises the server's down_num for post 2 to 4, and the row's save count shows the
        // same number.
        TestServer.click(cleanser.findViewById(R.id.item_findTuijian_saveImgLinearId));
        // The saved-image count is waited on before the toast and the counts are checked.
        TestServer.waitFor(() -> FindGoodsAdapterTest.saved() == 1);
        TestServer.waitFor(() -> "保存成功".equals(TestServer.toast()));
        assertEquals("4", FindGoodsAdapterTest.post(server, "2").getString("down_num"));
        assertEquals("4", ((TextView) cleanser.findViewById(R.id.item_findTuijian_saveCountTv)).getText().toString());

        View serum = FindFragmentTest.post(official, "春季补水指南");
        // Sharing raises share_num of post 1 on the server to 6 and shows the share panel with its
        // earnings line.
        TestServer.click(serum.findViewById(R.id.item_findTuijian_shareLinearId));
        TestServer.waitFor(() -> TestServer.shownView(R.id.shareShop_wx_group) != null);
        assertEquals("6", FindGoodsAdapterTest.post(server, "1").getString("share_num"));
        assertEquals("赚18.0", ((TextView) TestServer.shownView(R.id.popupGoodDetailShare_earnTv)).getText().toString());
        // Moments: the goods page
        TestServer.click(TestServer.shownView(R.id.shareShop_wx_group));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(nextStarted().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("https://m.shop.example/goods.php?id=3&u=10001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    @Test
    public void momentsAfterTheQrPosterOfAnotherPostSharesNotThatPoster() throws Exception {
        TestServer.loggedIn();
        WeChatIntents.installWeChat();
        GroupDetailActivity group = open("1", "美妆护肤交流组");
        RecyclerView official = posts(group);
        TestServer.click(FindFragmentTest.post(official, "洁面小课堂").findViewById(R.id.item_findTuijian_shareLinearId));
        // The first post's share is used to open and close the QR poster, which leaves poster
        // state behind that the second share must not reuse.
        TestServer.openAndCloseQrPoster();

        TestServer.click(FindFragmentTest.post(official, "春季补水指南").findViewById(R.id.item_findTuijian_shareLinearId));
        // Sharing another post to Moments must send its link with the app icon, not the poster
        // made for the first post.
        TestServer.momentsLinkWithTheAppIcon();
    }

    @Test
    public void anUnknownGroupSaysSo() throws Exception {
        TestServer.loggedIn();
        // Group 99 is absent from the server's groups, and the error the server answers with is
        // shown as a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("group_id", "99");
        Robolectric.buildActivity(GroupDetailActivity.class, intent).setup();
        TestServer.waitFor(() -> "小组不存在".equals(TestServer.toast()));
    }

    @Test
    public void aFirstLoadWithoutTheNetworkLetsTheLoadingDialogGo() throws Exception {
        // The server is stopped before the screen opens, so the first load fails.
        TestServer.loggedIn().stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("group_id", "1");
        Robolectric.buildActivity(GroupDetailActivity.class, intent).setup();
        // A latest dialog that exists but is not showing means the loading dialog was shown and
        // then dismissed after the failure.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closingTheGroupJustAfterScrollingToTheEndAsksNoMore() throws Exception {
        JSONArray posts = TestServer.loggedIn().state().getJSONArray("posts");
        for (int i = 0; i < 5; i++) { // group 1 then has ten official posts, so load-more stays on
            // Each clone copies the first post with a new info_id from 90 to 94 and keeps the
            // first post's other fields.
            posts.add(((JSONObject) posts.getJSONObject(0).clone()).fluentPut("info_id", "9" + i));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("group_id", "1");
        ActivityController<GroupDetailActivity> controller = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup();
        RecyclerView official = posts(controller.get());
        // Scrolling to the footer starts a next-page request.
        official.scrollToPosition(official.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is destroyed at once, and then the looper runs 300 ms on. The test has no
        // asserts and passes when nothing throws while that pending work runs.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void aNextPageRefusedByTheServerFailsTheFooterAndIsAskedForAgain() throws Exception {
        ShopServer server = TestServer.loggedIn();
        JSONArray posts = server.state().getJSONArray("posts");
        for (int i = 0; i < 6; i++) { // group 1 then has eleven official posts: ten, then one on page 2
            posts.add(((JSONObject) posts.getJSONObject(0).clone()).fluentPut("info_id", "9" + i));
        }
        final RecyclerView official = posts(open("1", "美妆护肤交流组"));
        // Taking group 1 off the server makes the page-2 request fail with the unknown-group
        // message. The group object is kept so it can be put back.
        JSONArray groups = server.state().getJSONArray("groups");
        JSONObject group = groups.getJSONObject(0);
        groups.remove(group);
        // Scrolling to the footer asks for page 2.
        official.scrollToPosition(official.getAdapter().getItemCount() - 1);
        TestServer.waitFor(() -> "小组不存在".equals(TestServer.toast()));
        TestServer.waitFor(() -> {
            // A 40000-pixel-tall layout lays out the footer so isShown can become true.
            official.measure(0, 0);
            official.layout(0, 0, 480, 40000);
            return official.findViewById(R.id.loadMore_failView).isShown();
        });
        // The group is restored at its old index before the retry, so page 2 can now succeed.
        groups.add(0, group);
        View retry = official.findViewById(R.id.loadMore_failView);
        // The view clicked is the list's direct child that holds the fail view, found by walking
        // up its parents.
        while (retry.getParent() != official) {
            retry = (View) retry.getParent();
        }
        TestServer.click(retry);
        // Page 2 adds the eleventh post to the adapter's data.
        TestServer.waitFor(() -> ((TopicArticlesAdapter) official.getAdapter()).getData().size() == 11);
    }

    @Test
    public void aFailedShareCountRequestLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        RecyclerView official = posts(open("1", "美妆护肤交流组"));
        // The share tap goes through TestServer's helper, which takes the server and the share
        // button.
        TestServer.tapFailsAndEndsTheWait(server, FindFragmentTest.post(official, "春季补水指南").findViewById(R.id.item_findTuijian_shareLinearId));
    }
}
