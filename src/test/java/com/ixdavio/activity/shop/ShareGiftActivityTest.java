/*
 * Tests the invite gift screen. When WeChat is marked installed, the share button captures the
 * invite card and sends a session share request. The test decodes that request with the WeChat
 * SDK's own Req to check its scene, title, description, link and thumbnail size. Without WeChat
 * the button only toasts, and the title button opens the share records.
 */
package com.ixdavio.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.fragment.shop.ShopFragmentTest;
import com.ixdavio.wxapi.WeChatIntents;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareGiftActivityTest {

    /** The invite gift screen as the 店铺 tab's tile opens it. */
    private static ShareGiftActivity open() throws Exception {
        Intent intent = ShopFragmentTest.tile(R.id.shop_sharegiftId);
        return Robolectric.buildActivity(ShareGiftActivity.class, intent).setup().get();
    }

    @Test
    public void theInviteCardIsSharedToAWeChatFriend() throws Exception {
        TestServer.loggedIn();
        // Makes the SDK see WeChat as installed, so the share goes out as an intent instead of
        // ending at the not-installed toast.
        WeChatIntents.installWeChat();
        ShareGiftActivity gift = open();
        assertEquals("分享特抱抱好礼", TestServer.title(gift));
        TestServer.click(gift.findViewById(R.id.shareGift_btn));
        // The share request is started from the application context, not the activity, so the test
        // watches the application's shadow; it waits because the card is captured before sending.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // fromBundle rebuilds the request from the started intent's extras, the same way the
        // receiving side reads it.
        req.fromBundle(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras());
        // WXSceneSession sends to a single chat rather than to the timeline or favourites.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("小王的小店送你一份开店好礼", req.message.title);
        assertEquals("开一家自己的小店，好物自用省钱、分享赚钱", req.message.description);
        assertEquals("https://m.shop.example/gift.php?u=10001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // the captured card, at most 28 KB
        assertTrue(req.message.thumbData.length > 0 && req.message.thumbData.length <= 28 * 1024);
        // The dialog shown while the card is captured must close once the share is sent.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutWeChatItSaysSo() throws Exception {
        TestServer.loggedIn();
        ShareGiftActivity gift = open();
        TestServer.click(gift.findViewById(R.id.shareGift_btn));
        // Without the WeChat app the button stops at the weixinUnInstall toast.
        assertEquals(gift.getString(R.string.weixinUnInstall), TestServer.toast());
    }

    @Test
    public void theTitleButtonOpensTheRecords() throws Exception {
        TestServer.loggedIn();
        ShareGiftActivity gift = open();
        TestServer.click(gift.findViewById(R.id.titleBar_rightTvRelativeId));
        assertEquals(ShareRecordActivity.class.getName(), shadowOf(gift).getNextStartedActivity().getComponent().getClassName());
    }
}
