/*
 * Robolectric tests for the brand tab of the selection screen. Each test logs in against the test
 * shop server, opens the tab through XuanpinFragmentTest.openPage, and waits for the first brand
 * row before acting. The helpers read back what the app did: shelf reads the brand ids the server
 * stores under key 10001, icon reads which mipmap the upload button was built from, and
 * nextStarted takes the next activity Robolectric recorded as started. shareVia taps the share
 * button, then a popup option, then decodes the intent sent to WeChat, so tests can assert on the
 * request the app built. Tests edit server state through state() to make a reload visible.
 */
package com.ixdavio.fragment.xuanpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.xuanpin.BrandActivity;
import com.ixdavio.wxapi.WeChatIntents;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BrandFragmentTest {

    /** The 品牌团 tab once its first brand shows. */
    static BrandFragment open() throws Exception {
        // openPage returns right after the tab is tapped, so the view can still be null and the
        // list empty; the wait covers the brand list's load.
        final BrandFragment page = XuanpinFragmentTest.openPage("品牌团");
        TestServer.waitFor(() -> page.getView() != null && TestServer.visibleTexts(page.getView()).contains("花漾"));
        return page;
    }

    static List<Object> shelf(ShopServer server) {
        // The brand ids are held as strings, so contains("1") checks that brand 1 is on the shelf.
        return server.state().getJSONObject("shelf").getJSONObject("10001").getJSONArray("brands");
    }

    static int icon(BrandFragment page) {
        // getCreatedFromResId gives the resource the drawable came from, for comparing against
        // R.mipmap.upload and R.mipmap.uploaded; findViewById returns the first row's button.
        return shadowOf(((ImageView) page.getView().findViewById(R.id.item_shouye_category_uploadImg)).getDrawable()).getCreatedFromResId();
    }

    static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each launch is seen once, and
        // it returns null when none is pending.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static SendMessageToWX.Req shareVia(BrandFragment page, int option) throws Exception {
        TestServer.click(page.getView().findViewById(R.id.item_shouye_category_shareRelative));
        // The popup appears asynchronously, so the option is looked up only once the wait has
        // found it.
        TestServer.waitFor(() -> TestServer.shownView(option) != null);
        TestServer.click(TestServer.shownView(option));
        // When no activity was started, as with the copy-link option, the request comes back
        // unfilled and the caller ignores it.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        Intent toWeChat = nextStarted();
        if (toWeChat != null) {
            // fromBundle fills scene and message from the extras the app put on the WeChat intent.
            req.fromBundle(toWeChat.getExtras());
        }
        return req;
    }

    @Test
    public void theBrandsArePagedAndARowOpensItsBrand() throws Exception {
        TestServer.loggedIn();
        final BrandFragment page = open();
        assertTrue(TestServer.visibleTexts(page.getView()).contains("128"));
        // The click goes to the whole list row that holds the label 花漾, not to the label itself.
        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(page.recyclerview, R.id.item_brand_nameTv, "花漾")));
        Intent brand = nextStarted();
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("1", brand.getStringExtra("brand_id"));

        // three brands: one page, then the end
        TestServer.waitFor(() -> {
            // Each poll scrolls to the last item so the list asks for its next page; the wait ends
            // only when the third brand and the end-of-list text are both shown.
            page.recyclerview.scrollToPosition(page.recyclerview.getAdapter().getItemCount() - 1);
            List<String> shown = TestServer.visibleTexts(page.getView());
            return shown.contains("山野小食") && shown.contains("没有更多了");
        });
    }

    @Test
    public void aBrandGoesOffTheShelfAfterAskingAndBackOnAtOnce() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final BrandFragment page = open();
        // Brand 1 starts on the shelf, so its button shows the uploaded icon.
        assertEquals(R.mipmap.uploaded, icon(page));
        TestServer.click(page.getView().findViewById(R.id.item_shouye_category_uploadRelative));
        // Taking a brand off the shelf needs a confirmation, so the dialog's positive button is
        // pressed.
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        TestServer.waitFor(() -> "下架成功".equals(TestServer.toast()));
        // Server state and the row's icon are both checked after the reply, so both ends of the
        // change are covered.
        assertFalse(shelf(server).contains("1"));
        assertEquals(R.mipmap.upload, icon(page));

        // Putting the brand back on asks nothing: no dialog is pressed before the wait for the
        // toast.
        TestServer.click(page.getView().findViewById(R.id.item_shouye_category_uploadRelative));
        TestServer.waitFor(() -> "上架成功".equals(TestServer.toast()));
        assertTrue(shelf(server).contains("1"));
        assertEquals(R.mipmap.uploaded, icon(page));
    }

    @Test
    public void aBrandIsSharedToAFriendToMomentsOrAsACopiedLink() throws Exception {
        TestServer.loggedIn();
        // The share path is driven with WeChat registered as installed.
        WeChatIntents.installWeChat();
        final BrandFragment page = open();
        SendMessageToWX.Req friend = shareVia(page, R.id.shareShop_popupFriend);
        // The friend option targets the session scene, and the group option further down targets
        // the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals("https://m.shop.example/brand.php?id=1&u=10001", ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
        assertEquals("花漾", friend.message.title);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, shareVia(page, R.id.shareShop_wx_group).scene);

        // The copy-link option starts no activity, so its result is checked through the toast and
        // the clipboard instead.
        shareVia(page, R.id.shareShop_popupUrl);
        assertEquals("品牌链接复制成功", TestServer.toast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.shop.example/brand.php?id=1&u=10001", clipboard.getText().toString());
    }

    @Test
    public void aFailedShareLinkRequestEndsTheWait() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final BrandFragment page = open();
        // The share button is used because tapping it asks the server for the share link.
        TestServer.tapFailsAndEndsTheWait(server, page.getView().findViewById(R.id.item_shouye_category_shareRelative));
    }

    @Test
    public void pullingReloadsTheBrands() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final BrandFragment page = open();
        // Brand 0 is renamed in server state, so only a fresh request can show the new name.
        server.state().getJSONArray("brands").getJSONObject(0).put("name", "花漾美妆");
        XuanpinFragmentTest.pull(page.refreshLayout);
        TestServer.waitFor(() -> TestServer.visibleTexts(page.getView()).contains("花漾美妆"));
        // Once the reloaded name shows, the refresh indicator must be off.
        assertFalse(page.refreshLayout.isRefreshing());
    }
}
