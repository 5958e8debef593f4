/*
 * Tests the after-sale list screen against the fake server's after_sales array. Its view pager
 * holds one list page per tab: in progress, done and closed. The helpers reach the current page
 * through the pager adapter, then its recycler view, then a single card by its request number, and
 * the detail test reuses them. The tests cover the in-progress rows and their detail links,
 * loading beyond the first page, switching tabs with a fresh reload, and the empty view when there
 * are no requests. Each list holds one more adapter item than it has rows, the footer, so counts
 * are written as rows plus one.
 */
package com.ixdavio.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavio.R;
import com.ixdavio.TestPictures;
import com.ixdavio.TestServer;
import com.ixdavio.adapter.LazyViewpagerAdapter;
import com.ixdavio.fragment.shop.ShopFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {

    /** 我的售后 as the 店铺 tab's 售后 tile opens it. */
    static CustomerServiceActivity open() throws Exception {
        Intent intent = ShopFragmentTest.tile(R.id.shop_customerServiceId);
        return Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
    }

    /** The page shown (its list and empty view). */
    static View page(CustomerServiceActivity screen) {
        // Looked up afresh on every call rather than kept, because switching tabs changes which
        // page is current.
        return ((LazyViewpagerAdapter) screen.viewPager.getAdapter()).getItem(screen.viewPager.getCurrentItem()).getView();
    }

    static RecyclerView list(CustomerServiceActivity screen) {
        return (RecyclerView) page(screen).findViewById(R.id.fragmentNormalList_recyclerview);
    }

    /** The request of the page shown that has this number (its card). */
    static View card(CustomerServiceActivity screen, String backSn) {
        // Delegates to VisitActivityTest.row to find the list item carrying this request number.
        return VisitActivityTest.row(list(screen), backSn);
    }

    @Test
    public void theRequestsInProgressShowAndOpenTheirDetail() throws Exception {
        TestServer.loggedIn();
        final CustomerServiceActivity screen = open();
        assertEquals("我的售后", TestServer.title(screen));
        assertTrue(TestServer.visibleTexts(screen.tabLayout).containsAll(Arrays.asList("处理中", "已完成", "已关闭")));
        // Rows arrive only after the server answers, so the test waits for the first request's
        // number before reading the list.
        TestServer.waitFor(() -> TestServer.visibleTexts(list(screen)).contains("T2024052000001"));
        // Three requests in progress, plus the footer item.
        assertEquals(3 + 1, list(screen).getAdapter().getItemCount());
        List<String> texts = TestServer.visibleTexts(list(screen));
        // The first card's texts in view order: time, status, goods name, spec, price and
        // quantity, then the request number, buyer, masked phone and refund amount.
        assertEquals(Arrays.asList("2024-05-20 11:00:00", "审核中", "花漾玫瑰保湿面霜50g", "50g 单支", "¥69.00", "x1",
                "售后编号：", "T2024052000001", "陈静", "139****0002", "退款金额：", "69.00"), texts.subList(0, 12));
        assertTrue(texts.containsAll(Arrays.asList("T2024051800002", "审核通过", "花漾清透防晒乳SPF50")));
        // A recycler view only binds items near the visible positions, so the third card has to be
        // scrolled into view before visibleTexts can see it.
        list(screen).scrollToPosition(3);
        TestServer.waitFor(() -> TestServer.visibleTexts(list(screen)).containsAll(Arrays.asList("T2024051500003", "退货商品已寄出")));
        list(screen).scrollToPosition(0);
        TestServer.waitFor(() -> TestServer.visibleTexts(list(screen)).contains("T2024051800002"));

        TestServer.click(card(screen, "T2024051800002"));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The card opens the detail as a web URL keyed by back_id, with flag 1 on this path; the
        // after-application path in the detail test uses flag 2.
        assertEquals("https://m.shop.example/apps/index.php?url=user/view&back_id=2", detail.getStringExtra("url"));
        assertEquals(1, detail.getIntExtra("flag", 0));
        // a goods of the card opens the same request
        TestServer.click(VisitActivityTest.row(
                (RecyclerView) card(screen, "T2024051800002").findViewById(R.id.itemCustomerService_recyclerviewId), "花漾清透防晒乳SPF50"));
        detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://m.shop.example/apps/index.php?url=user/view&back_id=2", detail.getStringExtra("url"));
    }

    @Test
    public void theOtherTabsListTheDoneAndTheClosedRequests() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // ten older requests in progress: 处理中 has a second page
        JSONArray backs = server.state().getJSONArray("after_sales");
        // Each copy is a clone of the first request, so it stays in progress, with its own number
        // and an older add time built from i; cloning leaves the original untouched.
        for (int i = 11; i <= 20; i++) {
            JSONObject back = (JSONObject) backs.getJSONObject(0).clone();
            back.put("back_sn", "T20240" + i);
            back.put("add_time", "2024-04-" + i + " 10:00:00");
            backs.add(back);
        }
        final CustomerServiceActivity screen = open();
        TestServer.waitFor(() -> TestServer.visibleTexts(list(screen)).contains("T2024052000001"));
        // Scrolls to the last item on every poll so the list fetches its next page, until the 3
        // seeded and 10 added rows, 13 in all, sit above the footer.
        TestServer.waitFor(() -> {
            list(screen).scrollToPosition(list(screen).getAdapter().getItemCount() - 1);
            return list(screen).getAdapter().getItemCount() == 13 + 1;
        });

        // TestPictures.text finds the tab view that carries this label.
        TestServer.click(TestPictures.text(screen.tabLayout, "已完成"));
        TestServer.waitFor(() -> TestServer.visibleTexts(list(screen)).contains("T2024050800005"));
        List<String> done = TestServer.visibleTexts(list(screen));
        assertTrue(done.containsAll(Arrays.asList("T2024051000004", "已完成", "退款已完成")));
        // The done tab lists only finished requests, so the first in-progress request must not
        // appear there.
        assertFalse(done.contains("T2024052000001"));

        TestServer.click(TestPictures.text(screen.tabLayout, "已关闭"));
        TestServer.waitFor(() -> TestServer.visibleTexts(list(screen)).contains("T2024050500006"));
        assertTrue(TestServer.visibleTexts(list(screen)).contains("申请被拒"));
        // Exactly one closed request: the adapter count minus the footer.
        assertEquals(1, list(screen).getAdapter().getItemCount() - 1);

        // back on 处理中, its new list starts again from the first page
        TestServer.click(TestPictures.text(screen.tabLayout, "处理中"));
        TestServer.waitFor(() -> TestServer.visibleTexts(list(screen)).contains("T2024052000001"));
    }

    @Test
    public void aTabWithNoRequestsShowsTheEmptyView() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // The list is emptied before open, so every tab's first page comes back empty.
        server.state().getJSONArray("after_sales").clear();
        final CustomerServiceActivity screen = open();
        TestServer.waitFor(() -> page(screen).findViewById(R.id.fragmentNormalList_blackView).getVisibility() == View.VISIBLE);
        // An empty result shows the empty view and raises no error toast.
        assertNull(TestServer.toast());
    }
}
