/*
 * Robolectric tests that drive the goods rows of the 美妆护肤 category tab against the local
 * ShopServer stub. They cover shelving and unshelving, sharing to a friend or to moments, copying
 * the link, the QR poster, the material button, a shelf reply that lands after the list changed,
 * and a share-link request that fails. Each test first calls TestServer.loggedIn, whose returned
 * server state it may edit, then opens the list through openList. It finds views by goods name
 * through inRow, acts on them with TestServer.click, and checks toasts, the server's shelf, icon
 * resource ids or the next started activity's intent.
 */
package com.ixdavio.adapter.xuanpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.entity.home.CategoryListEntity;
import com.ixdavio.fragment.BaseLazyFragment;
import com.ixdavio.fragment.xuanpin.ShouyeFragmentTest;
import com.ixdavio.fragment.xuanpin.XuanpinFragmentTest;
import com.ixdavio.wxapi.WeChatIntents;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/** The goods-row actions, on the rows of a 选品 category tab. */
@RunWith(RobolectricTestRunner.class)
public class CategoryGoodsAdapterTest {

    /** The 美妆护肤 tab once its first goods show. */
    static View openList() throws Exception {
        final BaseLazyFragment page = XuanpinFragmentTest.openPage("美妆护肤");
        // Waits until the page has a view and that view shows the cleanser, so the first load is
        // bound before any row is looked up.
        TestServer.waitFor(() -> page.getView() != null
                && XuanpinFragmentTest.texts(page.getView()).contains("花漾氨基酸洁面乳120ml"));
        // Returns the RecyclerView itself, not the page, because every helper below searches its
        // rows.
        return page.getView().findViewById(R.id.fragmentNormalList_recyclerview);
    }

    /** The view with this id in the row of that goods. */
    static View inRow(View list, String goods, int id) {
        // Finds the title view that shows the goods name, climbs to the row that holds it, then
        // looks up the wanted id inside that row, so two rows with the same ids never get mixed
        // up.
        return ShouyeFragmentTest.row(ShouyeFragmentTest.withText(list, R.id.item_shouye_category_titleId, goods)).findViewById(id);
    }

    static int icon(View list, String goods) {
        // Robolectric's shadow remembers which resource a drawable was created from, so the shelf
        // state is read as R.mipmap.upload or R.mipmap.uploaded rather than by comparing bitmaps.
        return shadowOf(((ImageView) inRow(list, goods, R.id.item_shouye_category_uploadImg)).getDrawable()).getCreatedFromResId();
    }

    static List<Object> shelf(ShopServer server) {
        // The goods ids on the shelf of user key "10001", the same id that appears as u=10001 in
        // the share links below.
        return server.state().getJSONObject("shelf").getJSONObject("10001").getJSONArray("goods");
    }

    static Intent nextStarted() {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call gives
        // the next one, or null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the share popup of that goods' row. */
    static void share(View list, String goods) throws Exception {
        TestServer.click(inRow(list, goods, R.id.item_shouye_category_shareRelative));
        // The popup is shown asynchronously, so the helper waits for its friend button before a
        // test taps anything in it.
        TestServer.waitFor(() -> TestServer.shownView(R.id.shareShop_popupFriend) != null);
    }

    @Test
    public void aGoodsGoesOnTheShelfAtOnceAndOffAfterAsking() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final View list = openList();
        // The cleanser (id 2) starts off the shelf.
        assertEquals(R.mipmap.upload, icon(list, "花漾氨基酸洁面乳120ml"));
        // Shelving needs no confirmation: one tap sends the request.
        TestServer.click(inRow(list, "花漾氨基酸洁面乳120ml", R.id.item_shouye_category_uploadRelative));
        TestServer.waitFor(() -> "上架成功".equals(TestServer.toast()));
        assertTrue(shelf(server).contains("2"));
        assertEquals(R.mipmap.uploaded, icon(list, "花漾氨基酸洁面乳120ml"));

        // The cream (id 1) starts on the shelf.
        assertEquals(R.mipmap.uploaded, icon(list, "花漾玫瑰保湿面霜50g"));
        TestServer.click(inRow(list, "花漾玫瑰保湿面霜50g", R.id.item_shouye_category_uploadRelative));
        // The tap alone only asks; the goods stays on the shelf until the dialog's positive button
        // is pressed.
        assertTrue(shelf(server).contains("1"));
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        TestServer.waitFor(() -> "下架成功".equals(TestServer.toast()));
        assertFalse(shelf(server).contains("1"));
        // A confirmed unshelve flips the icon back to upload.
        assertEquals(R.mipmap.upload, icon(list, "花漾玫瑰保湿面霜50g"));
    }

    @Test
    public void aRefusedShelfChangeSaysWhyAndKeepsTheIcon() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final View list = openList();
        // Removes the second catalog entry after the list has already shown it, so the server
        // refuses the shelf request for the tapped cleanser with 商品不存在.
        server.state().getJSONArray("goods").remove(1);
        TestServer.click(inRow(list, "花漾氨基酸洁面乳120ml", R.id.item_shouye_category_uploadRelative));
        TestServer.waitFor(() -> "商品不存在".equals(TestServer.toast()));
        // The refusal is shown as a toast, and the icon must not switch to uploaded.
        assertEquals(R.mipmap.upload, icon(list, "花漾氨基酸洁面乳120ml"));
    }

    @Test
    public void shareToAFriendSendsTheGoodsMiniProgram() throws Exception {
        TestServer.loggedIn();
        WeChatIntents.installWeChat();
        final View list = openList();
        share(list, "花漾氨基酸洁面乳120ml");
        // The popup shows this goods' commission as 赚6.8.
        assertTrue(XuanpinFragmentTest.texts(TestServer.shownView(R.id.popupGoodDetailShare_earnTv)).contains("赚6.8"));
        TestServer.click(TestServer.shownView(R.id.shareShop_popupFriend));
        // Waits with peek rather than get, so the intent stays queued for nextStarted on the next
        // lines.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Rebuilds the SDK request from the intent's extras, the same bundle form the WeChat SDK
        // packs it in.
        req.fromBundle(nextStarted().getExtras());
        WXMiniProgramObject mini = (WXMiniProgramObject) req.message.mediaObject;
        assertEquals("https://m.shop.example/goods.php?id=2&u=10001", mini.webpageUrl);
        // Only the query suffix is fixed here; the assertion message prints the whole path if it
        // fails.
        assertTrue(mini.path, mini.path.endsWith("?id=2&title=花漾氨基酸洁面乳120ml"));
        assertEquals("花漾氨基酸洁面乳120ml", req.message.title);
    }

    @Test
    public void aGoodsNameWithAnAmpersandReachesTheMiniProgramWhole() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Renames the first catalog entry, which is goods id 1, before the list loads, so the
        // first page already carries a name with a space and an ampersand.
        server.state().getJSONArray("goods").getJSONObject(0).put("goods_name", "花漾 面霜&乳液");
        WeChatIntents.installWeChat();
        final View list = openList();
        share(list, "花漾 面霜&乳液");
        TestServer.click(TestServer.shownView(R.id.shareShop_popupFriend));
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(nextStarted().getExtras());
        WXMiniProgramObject mini = (WXMiniProgramObject) req.message.mediaObject;
        // The space becomes %20 and the & becomes %26; left raw, "&乳液" would be read as a second
        // parameter and the title would stop at "花漾 面霜".
        assertTrue(mini.path, mini.path.endsWith("?id=1&title=花漾%20面霜%26乳液"));
    }

    @Test
    public void momentsSharesTheLinkAndCopyPutsItOnTheClipboard() throws Exception {
        TestServer.loggedIn();
        WeChatIntents.installWeChat();
        final View list = openList();
        share(list, "花漾氨基酸洁面乳120ml");
        // The moments share starts its intent during the click, so nextStarted is read at once
        // without waiting.
        TestServer.click(TestServer.shownView(R.id.shareShop_wx_group));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(nextStarted().getExtras());
        // WXSceneTimeline is the SDK's moments scene; a friend share would carry a different
        // scene.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("https://m.shop.example/goods.php?id=2&u=10001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // Even before any poster is made, the message carries a non-empty thumbnail, taken from
        // the app's icon.
        assertTrue("no poster yet: the app's icon", req.message.thumbData.length > 0);

        // Opens the popup again for the copy action.
        share(list, "花漾氨基酸洁面乳120ml");
        TestServer.click(TestServer.shownView(R.id.shareShop_goodsUrl));
        // Copying runs within the click, so the toast is read at once.
        assertEquals("商品链接复制成功", TestServer.toast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.shop.example/goods.php?id=2&u=10001", clipboard.getText().toString());
    }

    @Test
    public void momentsAfterAnotherGoodsQrPosterUsesNoPosterOfIt() throws Exception {
        TestServer.loggedIn();
        WeChatIntents.installWeChat();
        final View list = openList();
        share(list, "花漾氨基酸洁面乳120ml");
        // A QR poster is made and closed for the cleanser first, and then the cream is shared.
        TestServer.openAndCloseQrPoster();
        share(list, "花漾玫瑰保湿面霜50g");
        // The cream's moments share must carry its own id=1 link and the app icon, never the
        // cleanser's poster.
        assertEquals("https://m.shop.example/goods.php?id=1&u=10001", TestServer.momentsLinkWithTheAppIcon());
    }

    @Test
    public void theQrPosterShowsTheGoodsAndIsSavedToTheAlbum() throws Exception {
        TestServer.loggedIn();
        // Grants storage permissions up front, so saving to the album writes directly instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        final View list = openList();
        share(list, "花漾氨基酸洁面乳120ml");
        TestServer.click(TestServer.shownView(R.id.shareShop_popupErweima));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodErweima_generateImgRelative) != null);
        List<String> poster = TestServer.visibleTexts(TestServer.shownView(R.id.popupGoodErweima_generateImgRelative));
        // The poster shows the name, then the two prices in this order.
        assertEquals("[花漾氨基酸洁面乳120ml, ¥49.00, ¥69.00]", poster.toString());

        TestServer.click(TestServer.shownView(R.id.popupGoodErweima_saveImgRelative));
        TestServer.waitFor(() -> TestServer.toast() != null && TestServer.toast().equals("已保存到相册"));
        // Saved images go to the ixdavio_img folder on external storage.
        File album = new File(Environment.getExternalStorageDirectory(), "ixdavio_img");
        assertNotNull(album.list());
        assertEquals(1, album.list().length);
        // The saved file must hold data, not just exist.
        assertTrue(new File(album, album.list()[0]).length() > 0);
    }

    @Test
    public void materialOpensTheGoodsOnItsMaterialTab() throws Exception {
        TestServer.loggedIn();
        final View list = openList();
        // The material button opens the goods detail screen, which is named by string.
        TestServer.click(inRow(list, "花漾氨基酸洁面乳120ml", R.id.item_shouye_category_materialRelative));
        Intent detail = nextStarted();
        assertEquals("com.ixdavio.activity.goods.GoodsDetailActivity", detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("goods_id"));
        // selectPosition 2 picks the material tab; the default of 0 makes a missing extra fail
        // this check.
        assertEquals(2, detail.getIntExtra("selectPosition", 0));
    }

    @Test
    public void aShelfReplyAfterTheListChangedMarksTheTappedGoods() throws Exception {
        TestServer.loggedIn();
        final View list = openList();
        BaseQuickAdapter<CategoryListEntity.DataBean, ?> adapter = (BaseQuickAdapter<CategoryListEntity.DataBean, ?>) ((RecyclerView) list).getAdapter();
        // The cleanser is at index 1 before the list is reordered.
        CategoryListEntity.DataBean cleanser = adapter.getData().get(1);
        assertEquals("花漾氨基酸洁面乳120ml", cleanser.getGoods_name());
        // Uses performClick rather than TestServer.click, so the list can be reordered before the
        // shelf reply is handled.
        inRow(list, "花漾氨基酸洁面乳120ml", R.id.item_shouye_category_uploadRelative).performClick();
        // the tab reloads in another order before the reply arrives
        List<CategoryListEntity.DataBean> reloaded = new ArrayList<>(adapter.getData());
        reloaded.remove(cleanser);
        // Moves the cleanser to index 0, so index 1 now holds a different goods; a reply applied
        // by the old position would mark the wrong item.
        reloaded.add(0, cleanser);
        adapter.setNewData(reloaded);
        TestServer.waitFor(() -> "上架成功".equals(TestServer.toast()));
        // The tapped bean itself must end up marked as shelved, wherever it now sits.
        assertEquals("1", cleanser.getIs_onshelf());
    }

    @Test
    public void aFailedShareLinkRequestLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        View list = openList();
        // The server is passed along so the helper can make the share-link request fail.
        TestServer.tapFailsAndEndsTheWait(server, inRow(list, "花漾氨基酸洁面乳120ml", R.id.item_shouye_category_shareRelative));
    }
}
