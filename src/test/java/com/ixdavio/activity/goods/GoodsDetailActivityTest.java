/*
 * Robolectric tests drive the goods detail screen against the fake shop server that TestServer
 * sets up. Each test logs in, then opens the page in one of two ways: by tapping a home-page row,
 * or with a hand-built Intent. The open helpers return only once the goods name has been filled,
 * and then the test taps views and checks what the page, its popups, the started Intents and the
 * clipboard show. The static helpers nextStarted and text are also used by
 * MaterialAddActivityTest. Started Intents sit in one queue on the application shadow, so each
 * check reads it right after the tap that should start a screen.
 */
package com.ixdavio.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.customviews.views.SlideDetailsLayout;
import com.ixdavio.fragment.xuanpin.ShouyeFragmentTest;
import com.ixdavio.fragment.xuanpin.XuanpinFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import shopserver.ShopServer;

/** The goods detail page, opened from a 选品 row with the extras the row passes. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    /**
     * Pops the next Intent from the application shadow's queue, so each Intent is returned once.
     * It gives null when nothing has started since the last read, and the tests use that to prove
     * a tap opened nothing.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the goods in the home page's running time slot (goods_id, flag 1, the slot's times) and opens that Intent. */
    public static GoodsDetailActivity openFromHome(final String goods) throws Exception {
        final MainActivity main = XuanpinFragmentTest.openMain();
        // The home list fills asynchronously, so this waits for the goods title to appear among
        // its texts before looking up the row.
        TestServer.waitFor(() -> ShouyeFragmentTest.home(main).contains(goods));
        // Finds the title view holding the goods name inside the bottom list, then clicks the row
        // that owns it, which starts the detail screen.
        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(
                main.findViewById(R.id.shouye_bottomRecyclerivewId), R.id.item_shouyeBottom_titleId, goods)));
        Intent intent = nextStarted();
        // Checks the row passed flag 1, then builds the detail page from that same Intent so every
        // extra the row set reaches it.
        assertEquals(1, intent.getIntExtra("flag", 0));
        return open(intent);
    }

    /** Opens the detail page with the Intent a screen started, once the goods has loaded. */
    public static GoodsDetailActivity open(Intent intent) throws Exception {
        // Fails here, with a clear message, if the tap started some other screen rather than the
        // detail page.
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume. The goods data arrives
        // later, which is why the name view is polled next.
        final GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        TestServer.waitFor(() -> text(detail, R.id.goodDetail_goodNameTv).length() > 0);
        return detail;
    }

    /** The detail page of a goods as a category row opens it (goods_id only). */
    public static GoodsDetailActivity open(String goodsId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("goods_id", goodsId);
        return open(intent);
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView.
     */
    public static String text(GoodsDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * The tests index into this list: position 0 must be the countdown label and position 1 the
     * ticking time.
     */
    public static List<String> page(GoodsDetailActivity detail) {
        return XuanpinFragmentTest.texts(detail.findViewById(R.id.goodDetail_scrollView));
    }

    @Test
    public void aHomeRowOpensTheGoodsWithItsPriceStockPromotionMaterialAndCountdown() throws Exception {
        TestServer.loggedIn();
        GoodsDetailActivity detail = openFromHome("花漾玫瑰保湿面霜50g");
        assertEquals("[详情, 素材]", TestServer.visibleTexts(detail.findViewById(R.id.goodDetail_tabLayoutId)).toString());
        List<String> shown = page(detail);
        assertEquals("距结束 ", shown.get(0));
        // Accepts 00 days, 22 or 23 hours and any minutes and seconds. The check therefore holds
        // even if the hour rolls over while the page opens.
        assertTrue(shown.get(1), shown.get(1).matches("00天2[23]:\\d\\d:\\d\\d"));
        // Compared from index 2 onward so the ticking countdown is left out. The order is name,
        // price, limit, share earning, sold, stock, shipping, promotion, attribute chooser,
        // material count with its first entry, and the pull-up hint.
        assertEquals("[花漾玫瑰保湿面霜50g, ¥69.00, 限量200组, 分享赚, 12.5, 已售, 1024, 库存, 320, 发货, 杭州保税仓, 预计3天内送达, "
                + "促销, 满减, 满199减20，4月30日止, 选择属性, 素材, 2, 全部, 自用两瓶了，保湿真的好, 上拉查看图文详情]",
                shown.subList(2, shown.size()).toString());
        // The cart count badge stays hidden for this logged-in user.
        assertEquals(View.GONE, detail.findViewById(R.id.goodDetail_cartNumTv).getVisibility());

        // 全部 → the material tab
        TestServer.click(detail.findViewById(R.id.goodDetail_materialAllLinear));
        // Pager page 1 is the 素材 tab, matching the tab order asserted at the top of the test.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.goodDetail_viewpagerId)).getCurrentItem());
    }

    @Test
    public void eachBannerPictureOpensThePreviewAtThatPicture() throws Exception {
        TestServer.loggedIn();
        GoodsDetailActivity detail = open("1");
        // The banner widget holds its ViewPager as its first child.
        final ViewPager pager = (ViewPager) ((ViewGroup) detail.findViewById(R.id.goodDetail_bannerId)).getChildAt(0);
        // The adapter only appears once the pictures arrive, so the test waits for it to report
        // all three.
        TestServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // Jumping to the middle page without animation lets the pager lay out pages 0, 1 and 2.
        // Its default off-screen limit of one page on each side makes all three children exist.
        pager.setCurrentItem(1, false);
        TestServer.waitFor(() -> pager.getChildCount() == 3);
        // Positions go into a set, so the order of the pager's children does not matter. Each of
        // the three clicks must add a different index.
        Set<Integer> positions = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            TestServer.click(pager.getChildAt(i));
            Intent preview = nextStarted();
            assertEquals("com.ixdavio.activity.goods.MyImagePreviewActivity", preview.getComponent().getClassName());
            assertTrue(preview.getBooleanExtra("extra_from_items", false));
            @SuppressWarnings("unchecked")
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) preview.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
            // Checked on every click: the preview always receives the whole picture list, not just
            // the tapped picture.
            assertEquals("https://m.shop.example/img/goods1b.png", items.get(1).path);
            assertEquals(3, items.size());
            positions.add(preview.getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, -1));
        }
        // A HashSet of small Integers iterates in ascending order, because each hash equals its
        // value. That makes the string comparison stable.
        assertEquals("[0, 1, 2]", new ArrayList<>(positions).toString());
    }

    @Test
    public void shareCopiesTheGoodsLinkAndTheCartIconOpensTheCart() throws Exception {
        TestServer.loggedIn();
        GoodsDetailActivity detail = open("1");
        TestServer.click(detail.findViewById(R.id.goodDetail_shareId));
        // The share popup shows up after an asynchronous step, so the test waits for its earning
        // text.
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodDetailShare_earnTv) != null);
        assertEquals("赚12.5", ((TextView) TestServer.shownView(R.id.popupGoodDetailShare_earnTv)).getText().toString());
        TestServer.click(TestServer.shownView(R.id.shareShop_goodsUrl));
        assertEquals("商品链接复制成功", TestServer.toast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied goods link carries goods id 1 and the logged-in user's id 10001.
        assertEquals("https://m.shop.example/goods.php?id=1&u=10001", clipboard.getText().toString());
        // Closes the popup so the next shownView lookup cannot find this one still on screen.
        TestServer.click(TestServer.shownView(R.id.popupGoodDetailShare_cancelImg));

        // 分享赚 on the page opens the same share
        TestServer.click(detail.findViewById(R.id.goodDetail_saleTv));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodDetailShare_earnTv) != null);
        TestServer.click(TestServer.shownView(R.id.popupGoodDetailShare_cancelImg));

        TestServer.click(detail.findViewById(R.id.goodDetail_shopcartId));
        // The cart icon starts the cart screen directly, with no popup in between.
        assertEquals("com.ixdavio.activity.shoppingcart.ShoppingCartActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFailedShareLinkRequestLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // The same server is passed along with the share button, so the helper can make that
        // server's answer fail for that tap.
        TestServer.tapFailsAndEndsTheWait(server, open("1").findViewById(R.id.goodDetail_shareId));
    }

    @Test
    public void aTimedSaleNotYetStartedCannotBeSharedOrBought() throws Exception {
        TestServer.loggedIn();
        // Goods 12 is a timed sale whose start lies in the future.
        GoodsDetailActivity detail = open("12");
        String opens = text(detail, R.id.goodDetail_timeTv);
        assertTrue(opens, opens.matches("\\d\\d月\\d\\d日 \\d\\d:\\d\\d 开卖"));
        // The share button shows the opening time instead of 分享赚, and the buy button is hidden.
        assertEquals(opens, text(detail, R.id.goodDetail_saleTv));
        assertEquals(View.GONE, detail.findViewById(R.id.goodDetail_buyTv).getVisibility());
        assertTrue(page(detail).contains("限量50组"));
        // no material for this goods: the block is hidden
        assertEquals(View.GONE, detail.findViewById(R.id.fragment_materialLinear).getVisibility());

        TestServer.click(detail.findViewById(R.id.goodDetail_saleTv));
        // In this state, tapping the button that normally shares opens no share popup.
        assertNull(TestServer.shownView(R.id.popupGoodDetailShare_earnTv));

        TestServer.click(detail.findViewById(R.id.goodDetail_sizeChooseLinear));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodRule_buy) != null);
        // The attribute popup offers only the buy button, with no add-to-cart, and labels it with
        // the opening time.
        assertNull(TestServer.shownView(R.id.popupGoodRule_addCart));
        assertEquals(opens, ((TextView) TestServer.shownView(R.id.popupGoodRule_buy)).getText().toString());
        TestServer.click(TestServer.shownView(R.id.popupGoodRule_buy));
        // The buy button does nothing yet: no screen is started.
        assertNull(nextStarted());
    }

    @Test
    public void anEndedSaleHasNoTimeRowAndDomesticGoodsCannotGoIntoTheCart() throws Exception {
        TestServer.loggedIn();
        // Goods 14 is a sale that has ended, so its time-limit row is gone.
        GoodsDetailActivity detail = open("14");
        assertEquals(View.GONE, detail.findViewById(R.id.goodDetail_timeLimitLinear).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.goodDetail_chinaImg).getVisibility());

        detail = open("9");
        // Goods 9 ships domestically, so it shows the China icon and 国内发货.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.goodDetail_chinaImg).getVisibility());
        assertTrue(page(detail).contains("国内发货"));
        TestServer.click(detail.findViewById(R.id.goodDetail_buyTv));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodRule_buy) != null);
        // Buying domestic goods opens the attribute popup without an add-to-cart button.
        assertNull(TestServer.shownView(R.id.popupGoodRule_addCart));
    }

    @Test
    public void anUnknownGoodsSaysSo() throws Exception {
        TestServer.loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("goods_id", "999");
        // Built directly instead of through open(), because open() waits for a goods name that
        // never arrives for an unknown id.
        Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
        TestServer.waitFor(() -> "商品不存在".equals(TestServer.toast()));
    }

    @Test
    public void thePromotionsPopupListsEveryPromotion() throws Exception {
        TestServer.loggedIn();
        GoodsDetailActivity detail = open("1");
        TestServer.click(detail.findViewById(R.id.goodDetail_activityChooseLinear));
        // The popup shows before its list fills, so the test waits for both the popup and all four
        // texts.
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupActivity_recyclerView) != null
                && TestServer.visibleTexts(TestServer.shownView(R.id.popupActivity_recyclerView)).size() == 4);
        assertEquals("[满减, 满199减20，4月30日止, 包邮, 全场包邮]",
                TestServer.visibleTexts(TestServer.shownView(R.id.popupActivity_recyclerView)).toString());
        TestServer.click(TestServer.shownView(R.id.popupActivity_cancel));
        // Cancel dismisses the popup, so its list is no longer found.
        assertNull(TestServer.shownView(R.id.popupActivity_recyclerView));
    }

    @Test
    public void pullingUpShowsTheIntroSpecificationAndBuyNotice() throws Exception {
        TestServer.loggedIn();
        final GoodsDetailActivity detail = open("1");
        final SlideDetailsLayout slide = detail.findViewById(R.id.goodDetail_slideDetailsLayout);
        TestServer.click(detail.findViewById(R.id.goodDetail_pullUp));
        // The slide layout opens synchronously on the click, while the scroll-up button only
        // becomes visible later.
        assertEquals(SlideDetailsLayout.Status.OPEN, slide.getStatus());
        TestServer.waitFor(() -> detail.findViewById(R.id.goodDetail_fab_up).getVisibility() == View.VISIBLE);
        WebView intro = detail.findViewById(R.id.goodIntroduce_webview);
        // The intro WebView loads the description page for goods id 1.
        assertEquals("https://m.shop.example/goods_desc.php?id=1", shadowOf(intro).getLastLoadedUrl());

        TestServer.click(detail.findViewById(R.id.goodDetail_rulesRelaId));
        // The spec list's view may not exist until its tab content is created, so it is checked
        // for null before isShown.
        TestServer.waitFor(() -> detail.findViewById(R.id.goodsDetailFormat_recyclerview) != null
                && detail.findViewById(R.id.goodsDetailFormat_recyclerview).isShown());
        assertEquals("[品牌, 花漾, 净含量, 50g, 产地, 中国, 保质期, 3年]",
                TestServer.visibleTexts(detail.findViewById(R.id.goodsDetailFormat_recyclerview)).toString());

        TestServer.click(detail.findViewById(R.id.goodDetail_knowsRelaId));
        // findShownWebView returns the first visible WebView. The test waits until that is no
        // longer the intro, meaning the notice page has replaced it.
        TestServer.waitFor(() -> findShownWebView(detail) != null && findShownWebView(detail) != intro);
        assertEquals("https://m.shop.example/buy_notice.php", shadowOf(findShownWebView(detail)).getLastLoadedUrl());

        TestServer.click(detail.findViewById(R.id.goodDetail_fab_up));
        // The scroll-up button closes the slide layout again.
        assertEquals(SlideDetailsLayout.Status.CLOSE, slide.getStatus());
    }

    /**
     * Walks the content frame in pre-order and keeps the WebViews that isShown accepts, meaning
     * the view and all its ancestors are visible and attached. Returns the first of them, or null
     * when none is shown.
     */
    private static WebView findShownWebView(GoodsDetailActivity detail) {
        ArrayList<View> found = new ArrayList<>();
        for (View v : allViews(detail.findViewById(R.id.goodDetail_contentFrameId))) {
            if (v instanceof WebView && v.isShown()) {
                found.add(v);
            }
        }
        return found.isEmpty() ? null : (WebView) found.get(0);
    }

    /**
     * Recursive pre-order walk: the root comes first, then each child's subtree in child order. A
     * plain View yields a list of just itself.
     */
    private static List<View> allViews(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(allViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }
}
