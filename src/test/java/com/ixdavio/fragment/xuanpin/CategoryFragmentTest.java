/*
 * Robolectric tests for a category page under the selection tab, opened through
 * XuanpinFragmentTest.openPage by its tab title; they cover goods paging, opening a goods,
 * pull-to-refresh and the empty view. shown reads visible texts with leading ASCII and ideographic
 * spaces stripped, and atTheEnd scrolls to the last item before reading, which makes the list ask
 * for its next page.
 */
package com.ixdavio.fragment.xuanpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.fragment.BaseLazyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    static List<String> shown(BaseLazyFragment page) {
        return XuanpinFragmentTest.texts(page.getView());
    }

    /** What the list shows scrolled to its end. */
    static List<String> atTheEnd(CategoryFragment page) {
        // Called inside waitFor lambdas, so every poll scrolls again as appended rows extend the
        // list.
        page.recyclerview.scrollToPosition(page.recyclerview.getAdapter().getItemCount() - 1);
        return shown(page);
    }

    @Test
    public void aCategoryListsItsGoodsPageByPageAndOpensOne() throws Exception {
        TestServer.loggedIn();
        final CategoryFragment page = XuanpinFragmentTest.openPage("美妆护肤");
        // Waits until the adapter holds more than ten items before the first-page check.
        TestServer.waitFor(() -> page.recyclerview.getAdapter().getItemCount() > 10);
        assertTrue(shown(page).contains("花漾玫瑰保湿面霜50g"));

        // the last row asks for the next page: the 11th goods, then the end
        TestServer.waitFor(() -> atTheEnd(page).contains("贝贝熊宝宝爽身粉"));
        // The two waits run in order: first the eleventh goods arrives, then the end text shows
        // once nothing more comes back.
        TestServer.waitFor(() -> atTheEnd(page).contains("没有更多了"));

        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(page.recyclerview, R.id.item_shouye_category_titleId, "贝贝熊宝宝爽身粉")));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ixdavio.activity.goods.GoodsDetailActivity", detail.getComponent().getClassName());
        // The goods id 11 matches the eleventh goods just reached by paging.
        assertEquals("11", detail.getStringExtra("goods_id"));
    }

    @Test
    public void pullingReloadsTheFirstPage() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final CategoryFragment page = XuanpinFragmentTest.openPage("休闲零食");
        TestServer.waitFor(() -> shown(page).contains("山野小食坚果礼盒"));
        // Goods 13 is edited in place in server state, so the page shows the new name only after a
        // refetch.
        server.state().getJSONArray("goods").getJSONObject(13).put("goods_name", "山野小食坚果礼盒（新装）");
        XuanpinFragmentTest.pull(page.refreshLayout);
        TestServer.waitFor(() -> shown(page).contains("山野小食坚果礼盒（新装）"));
        assertFalse(page.refreshLayout.isRefreshing());
    }

    @Test
    public void aCategoryWithoutGoodsShowsTheEmptyView() throws Exception {
        ShopServer server = TestServer.loggedIn();
        JSONArray goods = server.state().getJSONArray("goods");
        // Drops the last goods from server state; the test expects this to leave 休闲零食 with no
        // goods.
        goods.remove(goods.size() - 1);
        final CategoryFragment page = XuanpinFragmentTest.openPage("休闲零食");
        // blackView turning visible marks the empty state, and the empty text is checked after it.
        TestServer.waitFor(() -> page.blackView.getVisibility() == View.VISIBLE);
        assertTrue(shown(page).contains("暂时没有商品"));
    }
}
