/*
 * Robolectric tests for the home page of the selection tab in MainActivity: the time-slot strip,
 * the running slot's brand and goods, the banner, switching slots, and loading more pages when the
 * scroll view reaches its end. withText and row find a list row from a label's id and exact text,
 * then climb to the RecyclerView's direct child so that clicks land on the row; other test classes
 * in the package reuse them, along with home and bannerOpensAGoodsABrandOrAPage. Launches are read
 * through nextStarted, which consumes recorded intents in order, so clicks and reads must
 * alternate as written.
 */
package com.ixdavio.fragment.xuanpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.mine.setting.AboutUsActivity;
import com.ixdavio.activity.xuanpin.BrandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShouyeFragmentTest {

    /** The texts of the home page (none before it is built). */
    public static List<String> home(MainActivity main) {
        // Until the fragment has inflated, the scroll view is absent and an empty list is
        // returned, so waitFor conditions can poll from launch.
        View home = main.findViewById(R.id.shouye_scrollView);
        return home == null ? new ArrayList<String>() : XuanpinFragmentTest.texts(home);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The shown view with this id and text under root (goods names without the blanks left for their tags). */
    public static View withText(View root, int id, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text that contains the search string, ignoring case, so
        // the loop below narrows the matches by id, visibility and exact text.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.getId() == id && v.isShown()
                    && ((TextView) v).getText().toString().replaceAll("^[ \\u3000]+", "").equals(text)) {
                return v;
            }
        }
        throw new AssertionError("no shown view with text " + text);
    }

    /** The list row that holds the view. */
    public static View row(View view) {
        // Climbs parent by parent until the parent is the RecyclerView, so the view returned is
        // the item view the adapter bound.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks each of the three pages of the banner in this layout: a goods, a brand and a page open. */
    public static void bannerOpensAGoodsABrandOrAPage(ViewGroup bannerLayout) throws Exception {
        final ViewPager pager = (ViewPager) bannerLayout.getChildAt(0);
        // Waits for the adapter to report three pages.
        TestServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // The pager moves to the middle page without animation; the wait below then expects three
        // children laid out.
        pager.setCurrentItem(1, false);
        TestServer.waitFor(() -> pager.getChildCount() == 3);
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // All intents are collected first and checked afterwards by their target screen, since
            // child order need not follow page order.
            TestServer.click(pager.getChildAt(i));
            opened.add(nextStarted());
        }
        for (Intent intent : opened) {
            String screen = intent.getComponent().getClassName();
            if (screen.equals("com.ixdavio.activity.goods.GoodsDetailActivity")) {
                assertEquals("1", intent.getStringExtra("goods_id"));
            } else if (screen.equals(BrandActivity.class.getName())) {
                assertEquals("2", intent.getStringExtra("brand_id"));
            } else {
                assertEquals(AboutUsActivity.class.getName(), screen);
                assertEquals(4, intent.getIntExtra("flag", 0));
                assertEquals("https://m.shop.example/help/7", intent.getStringExtra("bannerLink"));
                assertEquals("新手开店指南", intent.getStringExtra("name"));
            }
        }
        assertEquals(3, opened.size());
    }

    @Test
    public void homeShowsTheSlotsAndTheRunningSlotsBrandAndGoods() throws Exception {
        TestServer.loggedIn();
        final MainActivity main = XuanpinFragmentTest.openMain();
        // This goods name appearing marks that the home data has loaded.
        TestServer.waitFor(() -> home(main).contains("花漾玫瑰保湿面霜50g"));
        List<String> texts = TestServer.visibleTexts(main.findViewById(R.id.shouye_timeRecyclerviewId));
        // Passing texts.toString() as the message shows the slot labels that were visible if the
        // check fails.
        assertTrue(texts.toString(), texts.contains("昨日精选") && texts.contains("抢购中") && texts.contains("预热中"));
        // the running slot's first page: ten goods, the promotion price where there is one
        List<String> shown = home(main);
        assertTrue(shown.contains("贝贝熊婴儿洗发沐浴露"));
        // The eleventh goods stays hidden until the next page loads.
        assertFalse(shown.contains("贝贝熊宝宝爽身粉"));
        assertTrue(shown.contains("¥69.00"));

        // its brand's picture → the brand's timed sale; a goods → its detail with the slot's times
        TestServer.click(main.findViewById(R.id.shouyeRob_adverBrandRelative));
        Intent brand = nextStarted();
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("1", brand.getStringExtra("brand_id"));
        // The brand launch carries the slot's category 102 and flag 1 along with the brand id.
        assertEquals("102", brand.getStringExtra("cat_id"));
        assertEquals(1, brand.getIntExtra("flag", 0));
        TestServer.click(row(withText(main.findViewById(R.id.shouye_bottomRecyclerivewId), R.id.item_shouyeBottom_titleId, "花漾水润精华露30ml")));
        Intent goods = nextStarted();
        assertEquals("com.ixdavio.activity.goods.GoodsDetailActivity", goods.getComponent().getClassName());
        assertEquals("3", goods.getStringExtra("goods_id"));
        assertEquals(1, goods.getIntExtra("flag", 0));
        // The start and end times travel as strings of longs, and the end must come after the
        // start.
        assertTrue(Long.parseLong(goods.getStringExtra("end_time")) > Long.parseLong(goods.getStringExtra("start_time")));
        TestServer.click(row(withText(main.findViewById(R.id.shouye_recyclerview01Id), R.id.itemHomeTm_nameTv, "花漾玫瑰保湿面霜50g")));
        goods = nextStarted();
        assertEquals("com.ixdavio.activity.goods.GoodsDetailActivity", goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("goods_id"));
        assertEquals(1, goods.getIntExtra("flag", 0));
    }

    @Test
    public void theBannerOpensAGoodsABrandOrAPage() throws Exception {
        TestServer.loggedIn();
        final MainActivity main = XuanpinFragmentTest.openMain();
        TestServer.waitFor(() -> main.findViewById(R.id.shouye_bannerLayoutId) != null);
        bannerOpensAGoodsABrandOrAPage((ViewGroup) main.findViewById(R.id.shouye_bannerLayoutId));
    }

    @Test
    public void anotherSlotShowsItsGoods() throws Exception {
        TestServer.loggedIn();
        final MainActivity main = XuanpinFragmentTest.openMain();
        TestServer.waitFor(() -> home(main).contains("花漾水润精华露30ml"));
        final RecyclerView slots = main.findViewById(R.id.shouye_timeRecyclerviewId);
        // tapped while the running slot's next page is on its way: that late reply is dropped
        NestedScrollView scroll = main.findViewById(R.id.shouye_scrollView);
        // Scrolling to the bottom sends the running slot's next-page request before the slot tap.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        TestServer.click(row(withText(slots, R.id.itemHomeTime_descTv, "预热中")));
        TestServer.waitFor(() -> home(main).contains("贝贝熊婴儿湿巾80抽"));
        // The running slot's goods must stay gone even after its late page reply.
        assertFalse(home(main).contains("花漾水润精华露30ml"));

        // two quick taps: the last one stays chosen, in the middle, with its goods
        TestServer.click(row(withText(slots, R.id.itemHomeTime_descTv, "昨日精选")));
        TestServer.click(row(withText(slots, R.id.itemHomeTime_descTv, "抢购中")));
        // The wait includes the strip coming to rest, because choosing a slot scrolls the strip.
        TestServer.waitFor(() -> slots.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && home(main).contains("花漾水润精华露30ml"));
        View chosen = row(withText(slots, R.id.itemHomeTime_descTv, "抢购中"));
        assertTrue(chosen.isSelected());
        // The chosen row's centre must equal the strip's centre under integer division; for
        // example, a width of 480 needs the row's left and right to average 240.
        assertEquals(slots.getWidth() / 2, (chosen.getLeft() + chosen.getRight()) / 2);
    }

    @Test
    public void scrollingToTheEndBringsTheSlotsNextPage() throws Exception {
        TestServer.loggedIn();
        final MainActivity main = XuanpinFragmentTest.openMain();
        TestServer.waitFor(() -> home(main).contains("花漾水润精华露30ml"));
        NestedScrollView scroll = main.findViewById(R.id.shouye_scrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // The first wait sees the next page's goods, and the second sees the end text once no
        // further page remains.
        TestServer.waitFor(() -> home(main).contains("贝贝熊宝宝爽身粉"));
        TestServer.waitFor(() -> home(main).contains("没有更多了"));
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final MainActivity main = XuanpinFragmentTest.openMain();
        TestServer.waitFor(() -> home(main).contains("花漾水润精华露30ml"));
        NestedScrollView scroll = main.findViewById(R.id.shouye_scrollView);
        // With the server stopped, the next-page request fails.
        server.stop();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // isOnLoading is static on ShouyeFragment; waiting for it to be false means the failed
        // request has finished.
        TestServer.waitFor(() -> !ShouyeFragment.isOnLoading);
        assertFalse(home(main).contains("贝贝熊宝宝爽身粉"));

        // loggedIn is called again before the retry, and the test relies on the next request being
        // answered.
        TestServer.loggedIn();
        // Scrolling to the top first makes the second scroll to the bottom a real position change;
        // a repeated scrollTo to the same spot changes nothing.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        TestServer.waitFor(() -> home(main).contains("贝贝熊宝宝爽身粉"));
    }
}
