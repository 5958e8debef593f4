/*
 * Checks the 店铺 tab of the main screen against the local shop server. openShop builds
 * MainActivity, taps the tab and waits for the shop's name, so every check after it runs on loaded
 * shop detail; tile taps one view and returns the intent that tap started. Tests cover the header
 * and unread badge, each tile's screen and extras, a closed shop, the tab with the server stopped,
 * the customer-service chat login, and sharing the shop. The shop can be shared to WeChat, as a
 * copied link or as a saved QR poster. shareVia opens the share popup, taps one option and
 * rebuilds the WeChat request from the extras of the intent the application started.
 */
package com.ixdavio.fragment.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.ChattingActivity;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.wxapi.WeChatIntents;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {

    /** The main screen with its 店铺 tab chosen. */
    public static MainActivity openTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.click(main.findViewById(R.id.main_shopTv));
        return main;
    }

    static ShopFragment shop(MainActivity main) {
        // Valid only after the tab tap, when the main frame holds the ShopFragment.
        return (ShopFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frameLayoutId);
    }

    /** The 店铺 tab once the shop's detail has come. */
    public static ShopFragment openShop() throws Exception {
        final ShopFragment shop = shop(openTab());
        TestServer.waitFor(() -> "小王的小店".equals(shop.nameTv.getText().toString()));
        return shop;
    }

    /** The Intent a tile of the 店铺 tab starts (with the shop's detail loaded). */
    public static Intent tile(int tileId) throws Exception {
        ShopFragment shop = openShop();
        TestServer.click(shop.getView().findViewById(tileId));
        // The start is read from the fragment's activity, where the tap recorded it.
        return shadowOf(shop.getActivity()).getNextStartedActivity();
    }

    private static SendMessageToWX.Req shareVia(ShopFragment shop, int option) throws Exception {
        TestServer.click(shop.getView().findViewById(R.id.shop_shopShareId));
        TestServer.click(TestServer.shownView(option));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The WeChat request goes out through the application, so it is read from the
        // application's shadow, not the activity's. fromBundle restores its scene and message.
        req.fromBundle(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras());
        return req;
    }

    @Test
    public void theTabShowsTheShopAndItsUnreadMessages() throws Exception {
        TestServer.loggedIn();
        ShopFragment shop = openShop();
        // The header shows the shop code after its 店铺序列号 prefix, and the badge shows the unread
        // count.
        assertEquals("店铺序列号：TBB10001", shop.shopCodeTv.getText().toString());
        assertEquals(View.VISIBLE, shop.msgNumTv.getVisibility());
        assertEquals("8", shop.msgNumTv.getText().toString());
    }

    @Test
    public void withAllMessagesReadTheBadgeIsHidden() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Adding the user id to every message's read_by leaves nothing unread, so the badge is
        // hidden rather than showing 0.
        for (Object m : server.state().getJSONArray("messages")) {
            ((JSONObject) m).getJSONArray("read_by").add("10001");
        }
        ShopFragment shop = openShop();
        assertEquals(View.GONE, shop.msgNumTv.getVisibility());
    }

    @Test
    public void eachTileOpensItsScreenWithItsExtras() throws Exception {
        TestServer.loggedIn();
        ShopFragment shop = openShop();
        View root = shop.getView();
        Object[][] plain = {
                {R.id.shop_msgId, "com.ixdavio.activity.message.MessageCenterActivity"},
                {R.id.shop_shopMsgId, "com.ixdavio.activity.shop.ShopMessageActivity"},
                {R.id.shop_saleId, "com.ixdavio.activity.shop.SaleCountActivity"},
                {R.id.shop_saleManagerId, "com.ixdavio.activity.shop.SaleCountActivity"},
                {R.id.shop_askId, "com.ixdavio.activity.shop.VisitActivity"},
                {R.id.shop_fansId, "com.ixdavio.activity.xuanpin.BabysActivity"},
                {R.id.shop_tebiId, "com.ixdavio.activity.tebi.TebiListActivity"},
                {R.id.shop_achievementId, "com.ixdavio.activity.shop.AchievementManagerActivity"},
                {R.id.shop_customerServiceId, "com.ixdavio.activity.shop.CustomerServiceActivity"},
        };
        // These tiles only start their screen; their extras are not checked.
        for (Object[] tile : plain) {
            TestServer.click(root.findViewById((Integer) tile[0]));
            assertEquals(tile[1], shadowOf(shop.getActivity()).getNextStartedActivity().getComponent().getClassName());
        }

        // the orders by state
        int[][] orders = {{R.id.shop_orderId, 1}, {R.id.shop_myOrderId, 1}, {R.id.shop_waitPayId, 2},
                {R.id.shop_waitFaId, 3}, {R.id.shop_waitShouId, 4}, {R.id.shop_orderDoneId, 5}};
        // Both order tiles open all orders with flag 1, and the state tiles use 2 to 5.
        for (int[] tile : orders) {
            TestServer.click(root.findViewById(tile[0]));
            Intent intent = shadowOf(shop.getActivity()).getNextStartedActivity();
            assertEquals("com.ixdavio.activity.order.MyOrdersActivity", intent.getComponent().getClassName());
            assertEquals(tile[1], intent.getIntExtra("flag", 0));
        }

        TestServer.click(root.findViewById(R.id.shop_shopManagerId));
        Intent manager = shadowOf(shop.getActivity()).getNextStartedActivity();
        assertEquals("com.ixdavio.activity.shop.ShopManagerActivity", manager.getComponent().getClassName());
        // The shop manager screen gets the loaded shop's id, name and head image as string extras.
        assertEquals("501", manager.getStringExtra("shop_id"));
        assertEquals("小王的小店", manager.getStringExtra("shop_name"));
        assertEquals("https://m.shop.example/img/shop501_head.png", manager.getStringExtra("shop_headImg"));

        TestServer.click(root.findViewById(R.id.shop_clientManagerId));
        Intent clients = shadowOf(shop.getActivity()).getNextStartedActivity();
        assertEquals("com.ixdavio.activity.shop.ClientManagerActivity", clients.getComponent().getClassName());
        assertEquals("TBB10001", clients.getStringExtra("shop_code"));
        // The VIP count is passed as a string, not an int.
        assertEquals("10", clients.getStringExtra("vip_nums"));

        TestServer.click(root.findViewById(R.id.shop_addressId));
        Intent address = shadowOf(shop.getActivity()).getNextStartedActivity();
        assertEquals("com.ixdavio.activity.address.AddressManagerActivity", address.getComponent().getClassName());
        assertEquals(1, address.getIntExtra("flag", 0));

        TestServer.click(root.findViewById(R.id.shop_teacherId));
        Intent teacher = shadowOf(shop.getActivity()).getNextStartedActivity();
        assertEquals("com.ixdavio.activity.shop.TeacherActivity", teacher.getComponent().getClassName());
        assertEquals("https://m.shop.example/img/teacher1_qrcode.png", teacher.getStringExtra("imgUrl"));

        TestServer.click(root.findViewById(R.id.shop_sharegiftId));
        Intent gift = shadowOf(shop.getActivity()).getNextStartedActivity();
        assertEquals("com.ixdavio.activity.shop.ShareGiftActivity", gift.getComponent().getClassName());
        assertEquals("小王的小店", gift.getStringExtra("shop_name"));
    }

    @Test
    public void aClosedShopIsToldAndNothingShows() throws Exception {
        ShopServer server = TestServer.loggedIn();
        server.state().getJSONArray("profiles").getJSONObject(0).put("shop_closed", true);
        // A closed shop gives a toast, and the shop name stays empty.
        ShopFragment shop = shop(openTab());
        TestServer.waitFor(() -> "您的店铺已关闭".equals(TestServer.toast()));
        assertEquals("", shop.nameTv.getText().toString());
    }

    @Test
    public void withoutTheNetworkTheLastShopShows() throws Exception {
        ShopServer server = TestServer.loggedIn();
        openShop();
        // The second tab opens with the server stopped and still shows the shop code, so the
        // earlier detail is kept on the device.
        server.stop();
        ShopFragment again = openShop();
        assertEquals("店铺序列号：TBB10001", again.shopCodeTv.getText().toString());
    }

    @Test
    public void customerServiceLogsInToTheChatAndOpensIt() throws Exception {
        TestServer.loggedIn();
        // as the SMS login stores the session's IM account
        IxdaVioApp.getApp().setUserIMID("im10001");
        IxdaVioApp.getApp().setUserIMPwd("a1b2c3d4");
        ShopFragment shop = openShop();
        TestServer.click(shop.getView().findViewById(R.id.shop_serviceId));
        // The latest dialog right after the tap is the chat login's spinner.
        final Dialog spinner = ShadowDialog.getLatestDialog();
        // The chat starts only after the login, so the wait peeks for a started intent without
        // removing it, and the next line takes it.
        TestServer.waitFor(() -> shadowOf(shop.getActivity()).peekNextStartedActivity() != null);
        Intent chat = shadowOf(shop.getActivity()).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("抱抱微店", chat.getStringExtra(ChattingActivity.EXTRA_CONTACT));
        assertEquals("im10001", chat.getStringExtra(ChattingActivity.EXTRA_USER));
        // The spinner goes once the chat has started.
        TestServer.waitFor(() -> !spinner.isShowing());

        // Building the chat screen from that intent shows the contact name on it.
        ChattingActivity screen = Robolectric.buildActivity(ChattingActivity.class, chat).setup().get();
        assertTrue(TestServer.visibleTexts(screen.getWindow().getDecorView()).contains("抱抱微店"));
    }

    @Test
    public void withoutAnImAccountTheChatLoginFails() throws Exception {
        TestServer.loggedIn();
        IxdaVioApp.getApp().setUserIMID("");
        IxdaVioApp.getApp().setUserIMPwd("");
        ShopFragment shop = openShop();
        TestServer.click(shop.getView().findViewById(R.id.shop_serviceId));
        final Dialog spinner = ShadowDialog.getLatestDialog();
        // Empty IM credentials make the login fail. The exact toast is checked, then the spinner's
        // dismissal, and no screen is started.
        TestServer.waitFor(() -> "客服登录失败==1".equals(TestServer.toast()));
        TestServer.waitFor(() -> !spinner.isShowing());
        assertEquals(null, shadowOf(shop.getActivity()).getNextStartedActivity());
    }

    @Test
    public void theShopIsSharedToAFriendToMomentsOrAsACopiedLink() throws Exception {
        TestServer.loggedIn();
        // Makes WeChat count as installed, so the share options send their request.
        WeChatIntents.installWeChat();
        ShopFragment shop = openShop();
        SendMessageToWX.Req friend = shareVia(shop, R.id.shareShop_popupFriend);
        // Sharing to a friend uses the session scene, and the title is the shop's name.
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals("小王的小店", friend.message.title);
        // the link the code shares: the literal text "url" (nothing in the app gives the shop's link)
        assertEquals("url", ((WXWebpageObject) friend.message.mediaObject).webpageUrl);

        SendMessageToWX.Req moments = shareVia(shop, R.id.shareShop_wx_group);
        // Moments uses the timeline scene, and the request must carry a non-empty thumbnail.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertTrue("no poster yet: the app's icon", moments.message.thumbData.length > 0);

        TestServer.click(shop.getView().findViewById(R.id.shop_shopShareId));
        // The link option copies the same "url" text to the clipboard and toasts.
        TestServer.click(TestServer.shownView(R.id.shareShop_popupUrl));
        assertEquals("店铺链接复制成功", TestServer.toast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("url", clipboard.getText().toString());
    }

    @Test
    public void theQrPosterShowsTheShopAndIsSavedToTheAlbum() throws Exception {
        TestServer.loggedIn();
        // Saving the poster writes to external storage, so both storage permissions are granted
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShopFragment shop = openShop();
        TestServer.click(shop.getView().findViewById(R.id.shop_shopShareId));
        TestServer.click(TestServer.shownView(R.id.shareShop_popupErweima));
        View poster = TestServer.shownView(R.id.popupShopErweima_generateImgRelative);
        assertNotNull(poster);
        List<String> texts = TestServer.visibleTexts(poster);
        // The poster view shows only the shop's name and description.
        assertEquals("[小王的小店, 只卖自己用过的好东西]", texts.toString());

        TestServer.click(TestServer.shownView(R.id.popupGoodErweima_saveImgRelative));
        // Saving writes one non-empty file to the album directory and closes the poster popup.
        TestServer.waitFor(() -> "已保存到相册".equals(TestServer.toast()));
        File album = new File(Environment.getExternalStorageDirectory(), "ixdavio_img");
        assertEquals(1, album.list().length);
        assertTrue(new File(album, album.list()[0]).length() > 0);
        assertEquals(null, TestServer.shownView(R.id.popupShopErweima_generateImgRelative));
    }
}
