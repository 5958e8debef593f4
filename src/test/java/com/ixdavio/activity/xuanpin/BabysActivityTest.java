/*
 * Robolectric tests of the 宝宝 list page against the test shop server. They check that it opens
 * from the 选品 tab with the shop's header, and that it pages through the babies until an empty
 * page. They also check that it shows the whole list again after the activity restarts, and shows
 * its empty view for a user with no babies. The last test covers the invitation, shared to a
 * WeChat friend or copied as a link. texts() reads only the rows laid out on screen, so atTheEnd()
 * scrolls to the last adapter position first to bring the list's footer into view.
 */
package com.ixdavio.activity.xuanpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.fragment.xuanpin.XuanpinFragmentTest;
import com.ixdavio.wxapi.WeChatIntents;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BabysActivityTest {

    static List<String> texts(BabysActivity babys) {
        return TestServer.visibleTexts(babys.recyclerView);
    }

    /** What the list shows scrolled to its end. */
    static List<String> atTheEnd(BabysActivity babys) {
        // Only laid-out rows are visible, so the list is scrolled to its last item before the
        // footer can be read.
        babys.recyclerView.scrollToPosition(babys.recyclerView.getAdapter().getItemCount() - 1);
        return texts(babys);
    }

    @Test
    public void theBabiesArePagedToTheirCount() throws Exception {
        TestServer.loggedIn();
        // as the 选品 tab's 宝宝 button opens it
        MainActivity main = XuanpinFragmentTest.openMain();
        TestServer.click(main.findViewById(R.id.xuanpin_babysId));
        // The Intent the 宝宝 button started is the one used to build the page, so the page gets the
        // app's own extras.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final BabysActivity babys = Robolectric.buildActivity(BabysActivity.class, started).setup().get();
        TestServer.waitFor(() -> texts(babys).contains("小王的小店"));
        assertEquals("宝宝列表", TestServer.title(babys));
        assertTrue(texts(babys).contains("你也是自己的VIP"));
        // The header shows the shop name, its slogan and the registration date.
        assertTrue(texts(babys).contains("注册时间：2024-03-01"));

        // ten babies fill the first page; the empty second one ends the list with the count
        TestServer.waitFor(() -> atTheEnd(babys).contains("10位宝宝"));
        // The pause gives a further page request time to begin, so the next wait cannot pass
        // before any loading footer would appear.
        Thread.sleep(500);
        TestServer.waitFor(() -> !atTheEnd(babys).contains("正在加载…"));
        // The count footer must appear once, not again after the empty page.
        assertEquals(1, countOf(atTheEnd(babys), "10位宝宝"));
    }

    static int countOf(List<String> texts, String text) {
        // Counts exact matches only. An empty list gives 0.
        int n = 0;
        for (String t : texts) {
            if (t.equals(text)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void comingBackShowsTheWholeListAgain() throws Exception {
        TestServer.loggedIn();
        ActivityController<BabysActivity> controller = Robolectric.buildActivity(BabysActivity.class).setup();
        final BabysActivity babys = controller.get();
        TestServer.waitFor(() -> atTheEnd(babys).contains("10位宝宝"));
        // e.g. back from WeChat after inviting
        controller.pause().stop().restart().start().resume();
        // After the restart the page reloads. The footer must come back and the first row must
        // still be there, so the list holds all its babies again, not only a later page.
        TestServer.waitFor(() -> atTheEnd(babys).contains("10位宝宝"));
        babys.recyclerView.scrollToPosition(0);
        TestServer.waitFor(() -> texts(babys).contains("小王的小店"));
    }

    @Test
    public void noBabiesShowsTheEmptyView() throws Exception {
        // A fresh server, logged in as a user who has no babies. That user's session id is set on
        // the app before the page is built.
        IxdaVioApp.getApp().setSid(TestServer.fresh().login("13800000002"));
        final BabysActivity babys = Robolectric.buildActivity(BabysActivity.class).setup().get();
        // blackView is the page's empty view. It becomes visible once the empty reply has arrived.
        TestServer.waitFor(() -> babys.blackView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void inviteSharesTheInvitationToAFriendOrAsACopiedLink() throws Exception {
        TestServer.loggedIn();
        // With WeChat marked as installed, the friend share goes out as a WeChat request Intent.
        WeChatIntents.installWeChat();
        final BabysActivity babys = Robolectric.buildActivity(BabysActivity.class).setup().get();
        // The title bar's right text opens the share popup, and it is tapped again for the second
        // share.
        TestServer.click(babys.findViewById(R.id.titleBar_rightTvRelativeId));
        TestServer.waitFor(() -> TestServer.shownView(R.id.shareShop_popupFriend) != null);
        TestServer.click(TestServer.shownView(R.id.shareShop_popupFriend));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // fromBundle rebuilds the WeChat request from the started Intent's extras so its fields
        // can be checked.
        req.fromBundle(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras());
        // WXSceneSession is a chat with one friend, as opposed to the moments feed.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("https://m.shop.example/invite.php?u=10001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("小王的小店邀请你成为VIP", req.message.title);
        assertEquals("注册成为VIP，购物享专属优惠", req.message.description);

        TestServer.click(babys.findViewById(R.id.titleBar_rightTvRelativeId));
        TestServer.waitFor(() -> TestServer.shownView(R.id.shareShop_popupUrl) != null);
        TestServer.click(TestServer.shownView(R.id.shareShop_popupUrl));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the same invitation URL that the WeChat share carries.
        assertEquals("https://m.shop.example/invite.php?u=10001", clipboard.getText().toString());
        // Copying the link leaves the page open.
        assertFalse(babys.isFinishing());
    }
}
