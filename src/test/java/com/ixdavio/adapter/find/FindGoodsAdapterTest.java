/*
 * Robolectric tests of the post rows in the 发现 feed against the test shop server. Saving copies a
 * post's text, writes its pictures to the album folder and raises the post's save count on the
 * server and in the row. Sharing raises the share count and opens the goods share popup, whose
 * moments path differs for posts with and without pictures. Refused saves and denied storage must
 * not leave the waiting dialog up. Several helpers here are public for use by other feed tests:
 * grantStorage, saved, post, clipboard and deny.
 */
package com.ixdavio.adapter.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.fragment.find.FindFragmentTest;
import com.ixdavio.wxapi.WeChatIntents;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import shopserver.ShopServer;

/** Save and share of a post in the 发现 feed. */
@RunWith(RobolectricTestRunner.class)
public class FindGoodsAdapterTest {

    /**
     * Both storage permissions are needed to write and read the saved pictures.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /** The folder saved pictures go to (R.string.imgSaveFolderName). */
    static File album() {
        // Saved pictures go to the ixdavio_img folder on external storage.
        return new File(Environment.getExternalStorageDirectory(), "ixdavio_img");
    }

    /** The pictures saved there (whole files). */
    public static int saved() {
        // listFiles gives null when the folder does not exist. That case counts 0 saved.
        File[] files = album().listFiles();
        int n = 0;
        for (int i = 0; files != null && i < files.length; i++) {
            // Only non-empty .jpg files count, so a picture still being written does not count.
            // Three finished pictures give 3.
            n += files[i].getName().endsWith(".jpg") && files[i].length() > 0 ? 1 : 0;
        }
        return n;
    }

    public static JSONObject post(ShopServer server, String infoId) {
        // Searches the server's posts by info_id. A missing post throws AssertionError and fails
        // the test rather than returning null.
        for (Object o : server.state().getJSONArray("posts")) {
            if (infoId.equals(((JSONObject) o).getString("info_id"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no post " + infoId);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getText().toString();
    }

    /** Opens the share popup of the post in this row. */
    static void share(View row) throws Exception {
        // The row's share button asks the server first. The popup's WeChat group item appears only
        // once the popup is shown.
        TestServer.click(row.findViewById(R.id.item_findTuijian_shareLinearId));
        TestServer.waitFor(() -> TestServer.shownView(R.id.shareShop_wx_group) != null);
    }

    @Test
    public void savingAPostCopiesItsTextCountsItAndDownloadsItsPictures() throws Exception {
        ShopServer server = TestServer.loggedIn();
        grantStorage();
        MainActivity main = FindFragmentTest.openTab();
        RecyclerView feed = FindFragmentTest.feed(main);
        View row = FindFragmentTest.post(feed, "春季补水指南");
        TestServer.click(row.findViewById(R.id.item_findTuijian_saveImgLinearId));
        // This post has three pictures. The wait ends once all three are written in full.
        TestServer.waitFor(() -> saved() == 3);
        TestServer.waitFor(() -> "保存成功".equals(TestServer.toast()));
        assertEquals("补水三步：洁面、精华、面霜（早晚各一次）", clipboard());
        // The server's down_num and the row both show 13.
        assertEquals("13", post(server, "1").getString("down_num"));
        assertEquals("13", text(row, R.id.item_findTuijian_saveCountTv));
        // shown again, the post keeps both counts
        feed.getAdapter().notifyDataSetChanged();
        row = FindFragmentTest.post(feed, "春季补水指南");
        assertEquals("13", text(row, R.id.item_findTuijian_saveCountTv));
        // The share count stays 5 because saving does not touch it.
        assertEquals("5", text(row, R.id.item_findTuijian_shareCountTv));
    }

    @Test
    public void aRefusedOrDeniedSaveDoesNotKeepTheUserWaiting() throws Exception {
        ShopServer server = TestServer.loggedIn();
        MainActivity main = FindFragmentTest.openTab();
        RecyclerView feed = FindFragmentTest.feed(main);

        // the post is gone from the server: it says so, and the wait ends
        server.state().getJSONArray("posts").remove(post(server, "2"));
        TestServer.click(FindFragmentTest.post(feed, "洁面小课堂").findViewById(R.id.item_findTuijian_saveImgLinearId));
        // The newest dialog right after the tap is the waiting dialog.
        final Dialog waiting = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> "内容不存在".equals(TestServer.toast()));
        // Lets the main looper run tasks delayed by up to 200 ms, so a delayed dismissal has
        // happened before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(waiting.isShowing());

        // storage refused: the wait ends and the settings dialog is offered
        TestServer.click(FindFragmentTest.post(feed, "春季补水指南").findViewById(R.id.item_findTuijian_saveImgLinearId));
        // peek leaves the permission Intent in the queue so that deny() can take it.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        final Dialog waiting2 = ShadowDialog.getLatestDialog();
        assertTrue(waiting2.isShowing());
        deny();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(waiting2.isShowing());
        // After the denial the newest dialog is the one offering the settings. It is shown while
        // the waiting dialog is gone.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, saved());
    }

    /** Answers AndPermission's request as a user who refuses (the two PermissionActivity launches). */
    public static void deny() {
        // The first PermissionActivity start is built only so that it runs. The permission request
        // itself comes from the second start.
        Intent first = nextStarted();
        assertEquals(PermissionActivity.class.getName(), first.getComponent().getClassName());
        Robolectric.buildActivity(PermissionActivity.class, first).setup();
        ActivityController<PermissionActivity> second = Robolectric.buildActivity(PermissionActivity.class, nextStarted()).setup();
        ShadowActivity.PermissionsRequest req = shadowOf(second.get()).getLastRequestedPermission();
        // One result per requested permission, all PERMISSION_DENIED, passed back as the user's
        // answer.
        int[] results = new int[req.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        second.get().onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
    }

    @Test
    public void sharingAPostCountsItAndOffersTheGoodsShare() throws Exception {
        ShopServer server = TestServer.loggedIn();
        MainActivity main = FindFragmentTest.openTab();
        View row = FindFragmentTest.post(FindFragmentTest.feed(main), "春季补水指南");
        share(row);
        // Sharing raises the share count from the 5 the row showed before to 6, on the server and
        // in the row.
        assertEquals("6", post(server, "1").getString("share_num"));
        assertEquals("6", text(row, R.id.item_findTuijian_shareCountTv));
        // The popup shows what sharing this goods would earn.
        assertEquals("赚18.0", ((TextView) TestServer.shownView(R.id.popupGoodDetailShare_earnTv)).getText().toString());
        TestServer.click(TestServer.shownView(R.id.shareShop_goodsUrl));
        // The goods link carries the post's goods id 3 and the user id.
        assertEquals("https://m.shop.example/goods.php?id=3&u=10001", clipboard());

        // a post without goods can't be shared and is not counted
        TestServer.click(FindFragmentTest.post(FindFragmentTest.feed(main), "育儿经验分享").findViewById(R.id.item_findTuijian_shareLinearId));
        assertEquals("该内容不支持分享", TestServer.toast());
        // Its share_num on the server stays 2.
        assertEquals("2", post(server, "4").getString("share_num"));
    }

    @Test
    public void momentsGetsThePostsPicturesOnceTheyAreDownloaded() throws Exception {
        ShopServer server = TestServer.loggedIn();
        grantStorage();
        WeChatIntents.installWeChat();
        MainActivity main = FindFragmentTest.openTab();
        share(FindFragmentTest.post(FindFragmentTest.feed(main), "春季补水指南"));
        TestServer.click(TestServer.shownView(R.id.shareShop_wx_group));
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = nextStarted();
        // A post with pictures goes to moments through a system chooser wrapping a send Intent
        // aimed at WeChat's timeline screen.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", send.getComponent().getClassName());
        // The three picture URIs must point to files that were actually written.
        ArrayList<Uri> pictures = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, pictures.size());
        for (Uri picture : pictures) {
            assertTrue(picture.toString(), new File(picture.getPath()).length() > 0);
        }
        // the pictures were downloaded for it: counted as a save
        assertEquals("13", post(server, "1").getString("down_num"));
    }

    @Test
    public void momentsGetsTheGoodsPageForAPostWithoutPictures() throws Exception {
        TestServer.loggedIn();
        grantStorage();
        WeChatIntents.installWeChat();
        MainActivity main = FindFragmentTest.openTab();
        share(FindFragmentTest.post(FindFragmentTest.feed(main), "宝宝洗护清单"));
        TestServer.click(TestServer.shownView(R.id.shareShop_wx_group));
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(nextStarted().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // A post without pictures shares its goods page (goods id 10) to moments as a WeChat web
        // page.
        assertEquals("https://m.shop.example/goods.php?id=10&u=10001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("贝贝熊婴儿洗发沐浴露", req.message.title);
        // No picture is written for it, but the message still carries a thumbnail.
        assertFalse(album().exists() && saved() > 0);
        assertNotNull(req.message.thumbData);
    }

    @Test
    public void aFailedShareCountRequestLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        MainActivity main = FindFragmentTest.openTab();
        // The tap under test is the share button, which asks the server to count the share.
        TestServer.tapFailsAndEndsTheWait(server, FindFragmentTest.post(FindFragmentTest.feed(main), "春季补水指南").findViewById(R.id.item_findTuijian_shareLinearId));
    }
}
