/*
 * Checks the 待收收益 list of unsettled orders. The seed user gets a first page of ten order cards and
 * then, after the list reaches its end, a second page of two more. A fresh server's second user
 * has none, so that list shows its empty view. Row counts come from the adapter's data, and card
 * texts come from view holders after a manual layout.
 */
package com.ixdavio.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class WaitIncomeActivityTest {

    /**
     * Counts the adapter's data, not laid-out views, so it changes as soon as a page arrives.
     */
    private static int rows(WaitIncomeActivity activity) {
        return ((BaseQuickAdapter<?, ?>) activity.recyclerView.getAdapter()).getData().size();
    }

    @Test
    public void theUnsettledOrdersShowTheirGoodsAndSplitPageByPage() throws Exception {
        TestServer.loggedIn();
        final WaitIncomeActivity activity = Robolectric.buildActivity(WaitIncomeActivity.class,
                MineTiles.tile(R.id.mine_waitShowId)).setup().get();
        assertEquals("待收收益", TestServer.title(activity));
        TestServer.waitFor(() -> rows(activity) == 10);
        // Robolectric does not lay the list out by itself; findViewHolderForAdapterPosition
        // returns null for rows that are not bound, so the list is measured and laid out very tall
        // to bind the rows.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 20000);
        List<String> card = TestServer.visibleTexts(activity.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        // A card begins with the order time and its status, then the goods name, price and amount
        // paid.
        assertEquals("2024-05-20 09:30:00", card.get(0));
        assertEquals("已发货", card.get(1));
        assertTrue(card.toString(), card.contains("春款碎花连衣裙"));
        assertTrue(card.toString(), card.contains("¥19.90"));
        assertTrue(card.toString(), card.contains("实付款："));
        assertTrue(card.toString(), card.contains("199.00"));

        // the end of the list asks for page 2, the last one
        TestServer.waitFor(() -> rows(activity) == 12);
        // Laid out again and taller still, so position 11, from page 2, gets a holder.
        activity.recyclerView.layout(0, 0, 480, 40000);
        List<String> last = TestServer.visibleTexts(activity.recyclerView.findViewHolderForAdapterPosition(11).itemView);
        assertTrue(last.toString(), last.contains("蚕丝被"));
        assertTrue(last.toString(), last.contains("¥89.90"));
    }

    @Test
    public void noUnsettledOrdersShowTheEmptyView() throws Exception {
        // A fresh server, logged in as the second seeded phone number, which has no unsettled
        // orders.
        ShopServer server = TestServer.fresh();
        IxdaVioApp.getApp().setSid(server.login("13800000002"));
        final WaitIncomeActivity activity = Robolectric.buildActivity(WaitIncomeActivity.class).setup().get();
        TestServer.waitFor(() -> activity.blackView.getVisibility() == View.VISIBLE);
        assertEquals("暂时没有待结算收益", activity.blackTv.getText().toString());
    }
}
