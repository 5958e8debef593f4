/*
 * Robolectric tests for the shop management screen, run against a fake ShopServer. Each test first
 * calls TestServer.loggedIn() and may add ids to the shelf lists in the server state. It then
 * opens the screen through the intent the 店铺 tab's tile builds and waits for the shown tab to
 * contain a given text. The helpers read the server shelf, the tab's visible texts, the goods
 * adapter's data and the views inside a row found by its text. The tests click rows, confirm
 * dialogs and share popups, then check the started intents, toasts, clipboard and the server's
 * shelf afterwards. Failing-network cases are covered as well.
 */
package com.ixdavio.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.xuanpin.BrandActivity;
import com.ixdavio.adapter.shop.ShopManagerSingleAdapter;
import com.ixdavio.entity.shop.ShopManagerSingleEntity;
import com.ixdavio.fragment.shop.ShopFragmentTest;
import com.ixdavio.fragment.xuanpin.ShouyeFragmentTest;
import com.ixdavio.wxapi.WeChatIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopManagerActivityTest {

    /**
     * Returns the server's own JSON list of ids for user "10001" under kind ("goods" or "brands").
     * Adding to it before open changes what the screen loads, and reading it afterwards shows what
     * the screen removed or reordered on the server.
     */
    static List<Object> shelf(ShopServer server, String kind) {
        return server.state().getJSONObject("shelf").getJSONObject("10001").getJSONArray(kind);
    }

    /** Shop management as the 店铺 tab's tile opens it, once its goods tab shows the text. */
    static ShopManagerActivity open(final String shows) throws Exception {
        // ShopFragmentTest.tile gives the same intent the tile's click starts, so the screen gets
        // the extras it gets in the app.
        Intent intent = ShopFragmentTest.tile(R.id.shop_shopManagerId);
        final ShopManagerActivity manager = Robolectric.buildActivity(ShopManagerActivity.class, intent).setup().get();
        // Blocks until the first load has come back and put the text on the shown tab, so callers
        // can look up rows right away.
        TestServer.waitFor(() -> page(manager).contains(shows));
        return manager;
    }

    /** The texts of the tab shown (goods names without the blanks left for their tags). */
    static List<String> page(ShopManagerActivity manager) {
        List<String> texts = new ArrayList<>();
        for (String text : TestServer.visibleTexts(manager.findViewById(R.id.shop_framelayoutId))) {
            texts.add(text.replaceAll("^[ \\u3000]+", ""));
        }
        return texts;
    }

    /** The names of the goods the single goods tab holds, in order. */
    static List<String> goodsNames(ShopManagerActivity manager) {
        RecyclerView list = (RecyclerView) manager.findViewById(R.id.shopManagerBrand_recyclerviewId);
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than its child views, so goods that are not laid out are
        // counted too.
        for (ShopManagerSingleEntity.DataBean.SingleGoodsBean goods : ((ShopManagerSingleAdapter) list.getAdapter()).getData()) {
            names.add(goods.getGoods_name());
        }
        return names;
    }

    /** The view with that id in the row that shows the text. */
    static View inRow(ShopManagerActivity manager, int textId, String text, int id) {
        // Finds the view showing text under textId, walks up to its row, and looks for id only
        // inside that row, so equal ids in other rows are never picked.
        return ShouyeFragmentTest.row(ShouyeFragmentTest.withText(manager.findViewById(R.id.shop_framelayoutId), textId, text)).findViewById(id);
    }

    static Intent started() {
        // Takes the next intent from the application's queue of started activities, so each call
        // returns the one after the last call's, and tests call it right after each click.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theHeaderAndTheShelfsGoodsShow() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // The seeded shelf holds goods "1", since removing it alone empties the tab in the next
        // test; adding "2" gives two rows.
        shelf(server, "goods").add("2");
        ShopManagerActivity manager = open("花漾氨基酸洁面乳120ml");
        // The header fields are waited on separately, because open only waited for a goods name.
        TestServer.waitFor(() -> "只卖自己用过的好东西".equals(manager.shopDescTv.getText().toString()));
        assertEquals("小王的小店", manager.shopNameTv.getText().toString());
        assertTrue(page(manager).contains("花漾玫瑰保湿面霜50g"));

        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(manager.findViewById(R.id.shop_framelayoutId),
                R.id.item_shouye_category_titleId, "花漾氨基酸洁面乳120ml")));
        Intent detail = started();
        assertEquals("com.ixdavio.activity.goods.GoodsDetailActivity", detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("goods_id"));

        // The material button in the same row opens the same detail screen and adds selectPosition
        // 2.
        TestServer.click(inRow(manager, R.id.item_shouye_category_titleId, "花漾氨基酸洁面乳120ml", R.id.item_shouye_category_materialRelative));
        Intent material = started();
        assertEquals("com.ixdavio.activity.goods.GoodsDetailActivity", material.getComponent().getClassName());
        assertEquals("2", material.getStringExtra("goods_id"));
        assertEquals(2, material.getIntExtra("selectPosition", 0));
    }

    @Test
    public void aGoodsTakenOffAfterAskingLeavesTheShop() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final ShopManagerActivity manager = open("花漾玫瑰保湿面霜50g");
        // The upload button first asks in a dialog; the request goes out only once its positive
        // button is clicked, and the toast comes with the reply.
        TestServer.click(inRow(manager, R.id.item_shouye_category_titleId, "花漾玫瑰保湿面霜50g", R.id.item_shouye_category_uploadRelative));
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        TestServer.waitFor(() -> "下架成功".equals(TestServer.toast()));
        assertFalse(shelf(server, "goods").contains("1"));
        assertFalse(page(manager).contains("花漾玫瑰保湿面霜50g"));
        // With "1" as the only seeded goods, taking it off leaves the tab empty, so its empty text
        // shows.
        assertTrue(page(manager).contains("还没有单品哦~"));
    }

    @Test
    public void twoGoodsTakenOffOneAfterTheOtherLeaveTheShop() throws Exception {
        ShopServer server = TestServer.loggedIn();
        shelf(server, "goods").add("2");
        shelf(server, "goods").add("3");
        final ShopManagerActivity manager = open("花漾氨基酸洁面乳120ml");
        // the second is confirmed before the first one's answer has come (a slow network)
        inRow(manager, R.id.item_shouye_category_titleId, "花漾玫瑰保湿面霜50g", R.id.item_shouye_category_uploadRelative).performClick();
        TestServer.shownView(R.id.dialog_positiveBtnId).performClick();
        inRow(manager, R.id.item_shouye_category_titleId, "花漾氨基酸洁面乳120ml", R.id.item_shouye_category_uploadRelative).performClick();
        TestServer.shownView(R.id.dialog_positiveBtnId).performClick();
        // Both lists are waited on, because the server and the adapter each have to drop from 3
        // goods to 1.
        TestServer.waitFor(() -> shelf(server, "goods").size() == 1 && goodsNames(manager).size() == 1);
        // Goods "1" and "2" were taken off, so only goods "3" is left.
        assertEquals("[花漾水润精华露30ml]", goodsNames(manager).toString());
    }

    @Test
    public void aGoodsIsSharedAndItsPosterSaved() throws Exception {
        TestServer.loggedIn();
        // Storage permissions are granted up front, so saving the poster runs without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShopManagerActivity manager = open("花漾玫瑰保湿面霜50g");
        TestServer.click(inRow(manager, R.id.item_shouye_category_titleId, "花漾玫瑰保湿面霜50g", R.id.item_shouye_category_shareRelative));
        TestServer.waitFor(() -> TestServer.shownView(R.id.shareShop_goodsUrl) != null);
        TestServer.click(TestServer.shownView(R.id.shareShop_goodsUrl));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link carries the goods id 1 and the user id 10001.
        assertEquals("https://m.shop.example/goods.php?id=1&u=10001", clipboard.getText().toString());

        TestServer.click(TestServer.shownView(R.id.shareShop_popupErweima));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodErweima_generateImgRelative) != null);
        assertEquals("[花漾玫瑰保湿面霜50g, ¥89.00, ¥129.00]",
                TestServer.visibleTexts(TestServer.shownView(R.id.popupGoodErweima_generateImgRelative)).toString());
        TestServer.click(TestServer.shownView(R.id.popupGoodErweima_saveImgRelative));
        TestServer.waitFor(() -> "已保存到相册".equals(TestServer.toast()));
    }

    @Test
    public void momentsAfterAnotherGoodsQrPosterUsesNoPosterOfIt() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Makes WeChat look installed, so the share to moments can start.
        WeChatIntents.installWeChat();
        shelf(server, "goods").add("2");
        ShopManagerActivity manager = open("花漾氨基酸洁面乳120ml");
        TestServer.click(inRow(manager, R.id.item_shouye_category_titleId, "花漾玫瑰保湿面霜50g", R.id.item_shouye_category_shareRelative));
        // Opens and closes the first goods' QR poster before the second share, so the check below
        // shows that the moments link is built for goods 2, with the app icon, and not from that
        // poster.
        TestServer.openAndCloseQrPoster();
        TestServer.click(inRow(manager, R.id.item_shouye_category_titleId, "花漾氨基酸洁面乳120ml", R.id.item_shouye_category_shareRelative));
        assertEquals("https://m.shop.example/goods.php?id=2&u=10001", TestServer.momentsLinkWithTheAppIcon());
    }

    @Test
    public void theBrandsTabTakesOffSharesAndOpensABrand() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // The seeded brands shelf holds "1", as the later check leaves ["2"]; adding "2" gives the
        // tab two brands.
        shelf(server, "brands").add("2");
        final ShopManagerActivity manager = open("花漾玫瑰保湿面霜50g");
        TestServer.click(manager.findViewById(R.id.shopManager_brandTvId));
        TestServer.waitFor(() -> page(manager).contains("贝贝熊"));

        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(manager.findViewById(R.id.shop_framelayoutId),
                R.id.itemShopBrand_nameTv, "花漾")));
        Intent brand = started();
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("1", brand.getStringExtra("brand_id"));
        // Brand screens opened from here carry flag 2.
        assertEquals(2, brand.getIntExtra("flag", 0));

        TestServer.click(inRow(manager, R.id.itemShopBrand_nameTv, "贝贝熊", R.id.itemShopBrand_shareRelative));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupBrandShare_cancelImg) != null);
        TestServer.click(TestServer.shownView(R.id.shareShop_popupUrl));
        assertEquals("品牌链接复制成功", TestServer.toast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.shop.example/brand.php?id=2&u=10001", clipboard.getText().toString());
        TestServer.click(TestServer.shownView(R.id.popupBrandShare_cancelImg));

        TestServer.click(inRow(manager, R.id.itemShopBrand_nameTv, "花漾", R.id.itemShopBrand_uploadRelative));
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        TestServer.waitFor(() -> "下架成功".equals(TestServer.toast()));
        // Taking off brand "1" leaves only "2" on the server.
        assertEquals("[\"2\"]", shelf(server, "brands").toString());
        assertFalse(page(manager).contains("花漾"));
        assertTrue(page(manager).contains("贝贝熊"));
    }

    @Test
    public void previewSortAndShopInfoGetTheShop() throws Exception {
        TestServer.loggedIn();
        ShopManagerActivity manager = open("花漾玫瑰保湿面霜50g");
        TestServer.click(manager.findViewById(R.id.titleBar_rightTvRelativeId));
        Intent preview = started();
        assertEquals(ShopPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // "501" is the seeded shop's id, which the screen passes on.
        assertEquals("501", preview.getStringExtra("shop_id"));
        TestServer.click(manager.findViewById(R.id.titleBar_rightTvRelative02Id));
        Intent sort = started();
        assertEquals(ShopSortActivity.class.getName(), sort.getComponent().getClassName());
        assertEquals("501", sort.getStringExtra("shop_id"));
        TestServer.click(manager.findViewById(R.id.shopManager_shopMsgId));
        assertEquals(ShopMessageActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aFirstLoadWithoutTheNetworkLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        Intent intent = ShopFragmentTest.tile(R.id.shop_shopManagerId);
        // Remembers the newest dialog before the screen is built, so the wait below can tell the
        // screen's loading dialog from any earlier one.
        final Dialog before = ShadowDialog.getLatestDialog();
        // Stopped only after the tile intent is in hand, so just the screen's own first load meets
        // no network.
        server.stop();
        Robolectric.buildActivity(ShopManagerActivity.class, intent).setup();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // The loading dialog has to close even though the request failed.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedShareLinkRequestLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final ShopManagerActivity manager = open("花漾玫瑰保湿面霜50g");
        // The helper makes the share-link request fail on this tap and checks that the loading
        // dialog goes.
        TestServer.tapFailsAndEndsTheWait(server, inRow(manager, R.id.item_shouye_category_titleId, "花漾玫瑰保湿面霜50g", R.id.item_shouye_category_shareRelative));
    }

    @Test
    public void anEmptyBrandShareLinkReplyIsToldAndAFailedOneLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final ShopManagerActivity manager = open("花漾玫瑰保湿面霜50g");
        TestServer.click(manager.findViewById(R.id.shopManager_brandTvId));
        TestServer.waitFor(() -> page(manager).contains("花漾"));
        // The same brand row is tapped twice: first the server answers empty, then it fails.
        TestServer.tapGetsAnEmptyReply(server, inRow(manager, R.id.itemShopBrand_nameTv, "花漾", R.id.itemShopBrand_shareRelative));
        TestServer.tapFailsAndEndsTheWait(server, inRow(manager, R.id.itemShopBrand_nameTv, "花漾", R.id.itemShopBrand_shareRelative));
    }
}
