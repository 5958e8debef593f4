/*
 * Tests the sales statistics screen against the fake server's sales_notes. Rows come grouped by
 * day, ten notes per page, with sticky day headers drawn by a single SectionDecoration. Scrolling
 * to the end loads further pages until the footer reads 没有更多了. The tests check the first page, the
 * joining of a day split across two pages, reloading from the first page after a restart, the
 * failure footer when the server stops, and the empty view. day builds each expected header as
 * today minus n days, so the checks do not depend on the run date.
 */
package com.ixdavio.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.adapter.shop.SaleCountAdapter;
import com.ixdavio.customviews.views.stickyDecoration.NameBean;
import com.ixdavio.customviews.views.stickyDecoration.SectionDecoration;
import com.ixdavio.fragment.shop.ShopFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SaleCountActivityTest {

    /**
     * day(0) is today and day(1) yesterday, each formatted as yyyy-MM-dd by LocalDate.toString.
     */
    private static String day(int ago) {
        return LocalDate.now().minusDays(ago).toString();
    }

    /** The sticky headers over the list (the one decoration's group names). */
    private static List<String> headers(SaleCountActivity sales) {
        // Exactly one decoration is required, so index 0 is the section decoration whose group
        // names are read below.
        assertEquals(1, sales.recyclerView.getItemDecorationCount());
        List<String> names = new ArrayList<>();
        for (NameBean bean : ((SectionDecoration) sales.recyclerView.getItemDecorationAt(0)).getDataList()) {
            names.add(bean.getName());
        }
        return names;
    }

    private static List<String> atTheEnd(SaleCountActivity sales) {
        // Scrolls to the last position so the footer comes into view; callers repeat this inside
        // waitFor until the footer shows its end text.
        sales.recyclerView.scrollToPosition(sales.recyclerView.getAdapter().getItemCount() - 1);
        return TestServer.visibleTexts(sales.recyclerView);
    }

    @Test
    public void theSalesComeByDayTenRowsAPageAndADaySplitByAPageIsJoined() throws Exception {
        TestServer.loggedIn();
        Intent intent = ShopFragmentTest.tile(R.id.shop_saleId);
        final SaleCountActivity sales = Robolectric.buildActivity(SaleCountActivity.class, intent).setup().get();
        assertEquals("销售统计", TestServer.title(sales));
        // 查询历史 stays hidden: nothing in the app opens the history query
        assertFalse(sales.findViewById(R.id.titleBar_rightTvRelativeId).isShown());
        TestServer.waitFor(() -> TestServer.visibleTexts(sales.recyclerView).contains("陈静"));
        List<String> first = TestServer.visibleTexts(sales.recyclerView);
        // The first row gives the buyer, time, sale amount and income, with the income tagged by
        // its kind.
        assertEquals(Arrays.asList("陈静", "10:21", "销售额", "199.00", "收益", "19.90", " (分成)"), first.subList(0, 7));
        // Rows of the other kinds carry their own tags on the same first page.
        assertTrue(first.contains(" (撤销)"));
        assertTrue(first.contains(" (退货)"));
        // The first ten notes cover only the three most recent days.
        assertEquals(Arrays.asList(day(0), day(1), day(2)), headers(sales));

        TestServer.waitFor(() -> atTheEnd(sales).contains("没有更多了"));
        // After the second page, one new day is added and the headers grow to four, not five, so
        // the day that ran across the page break kept a single header.
        assertEquals(Arrays.asList(day(0), day(1), day(2), day(4)), headers(sales));
        // Four day groups, one adapter item each, plus the footer.
        assertEquals(4 + 1, sales.recyclerView.getAdapter().getItemCount());
        List<String> end = atTheEnd(sales);
        assertTrue(end.containsAll(Arrays.asList("吴昊", "郑爽", "冯刚", "何平")));
        // The third day's group holds four notes drawn from both pages, which proves the split day
        // was merged into one item.
        assertEquals(4, ((SaleCountAdapter) sales.recyclerView.getAdapter()).getItem(2).getList().size());
    }

    @Test
    public void backOnTheScreenAfterMorePagesItLoadsAgainFromTheFirst() throws Exception {
        TestServer.loggedIn();
        // Opened from the shop tab's saleManager tile, which starts the same screen.
        Intent intent = ShopFragmentTest.tile(R.id.shop_saleManagerId);
        ActivityController<SaleCountActivity> controller = Robolectric.buildActivity(SaleCountActivity.class, intent).setup();
        final SaleCountActivity sales = controller.get();
        TestServer.waitFor(() -> atTheEnd(sales).contains("没有更多了"));

        // Leaving and returning runs the restart path, where the screen loads again from page one;
        // the headers below drop back to three before paging resumes.
        controller.pause().stop().restart().start().resume();
        TestServer.waitFor(() -> TestServer.visibleTexts(sales.recyclerView).contains("陈静"));
        assertEquals(Arrays.asList(day(0), day(1), day(2)), headers(sales));
        TestServer.waitFor(() -> atTheEnd(sales).contains("没有更多了"));
        assertEquals(Arrays.asList(day(0), day(1), day(2), day(4)), headers(sales));
    }

    @Test
    public void aNextPageThatCannotBeFetchedShowsTheFailedFooter() throws Exception {
        ShopServer server = TestServer.loggedIn();
        Intent intent = ShopFragmentTest.tile(R.id.shop_saleId);
        final SaleCountActivity sales = Robolectric.buildActivity(SaleCountActivity.class, intent).setup().get();
        TestServer.waitFor(() -> TestServer.visibleTexts(sales.recyclerView).contains("陈静"));
        // Stopping the fake server after the first page makes the next page request fail.
        server.stop();
        TestServer.waitFor(() -> atTheEnd(sales).contains("加载失败，点击重试"));
    }

    @Test
    public void noSalesShowTheEmptyView() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // With no notes, the first page is empty and the screen shows its empty view instead of
        // rows.
        server.state().getJSONArray("sales_notes").clear();
        Intent intent = ShopFragmentTest.tile(R.id.shop_saleId);
        final SaleCountActivity sales = Robolectric.buildActivity(SaleCountActivity.class, intent).setup().get();
        TestServer.waitFor(() -> sales.blackView.getVisibility() == View.VISIBLE);
    }
}
