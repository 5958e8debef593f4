/*
 * Checks the seven-day income list, reached from the total income screen, and its empty state for
 * an account with no income. row() lays the list out and returns one row's visible texts in view
 * order: kind, order number, time and amount. The amount column is checked for a sign: a plus is
 * added to income, and a refund keeps its minus.
 */
package com.ixdavio.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
public class IncomeDetailActivityTest {

    /** 累计收益 → the 7-day chart. */
    private static IncomeDetailActivity open() throws Exception {
        // Builds on TotalIncomeActivityTest.open, then follows the seven-day row's click to the
        // intent it records.
        TotalIncomeActivity total = TotalIncomeActivityTest.open();
        TestServer.click(total.findViewById(R.id.totalIncome_sevenRelative));
        Intent intent = shadowOf(total).getNextStartedActivity();
        return Robolectric.buildActivity(IncomeDetailActivity.class, intent).setup().get();
    }

    private static List<String> row(RecyclerView list, int position) {
        list.measure(0, 0);
        // A 4000 px tall layout lets rows further down, such as position 4, get bound holders.
        list.layout(0, 0, 480, 4000);
        return TestServer.visibleTexts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void theLastSevenDaysAreListedWithAPlusOnIncome() throws Exception {
        TestServer.loggedIn();
        final IncomeDetailActivity activity = open();
        assertEquals("七日收益明细", TestServer.title(activity));
        TestServer.waitFor(() -> activity.recyclerView.getAdapter().getItemCount() == 8);
        List<String> first = row(activity.recyclerView, 0);
        assertEquals("订单分成", first.get(0));
        assertEquals("订单编号：2024052000012", first.get(1));
        // Only the time of day is compared. The date part is not asserted.
        assertTrue(first.get(2).endsWith(" 10:21:05"));
        // A positive amount gains a plus sign, so 35.60 shows as +35.60.
        assertEquals("+35.60", first.get(3));
        // a refund taken back keeps its minus and gets no plus
        List<String> refund = row(activity.recyclerView, 4);
        assertEquals("退款扣回", refund.get(0));
        assertEquals("-8.00", refund.get(3));
        assertEquals(View.GONE, activity.blackView.getVisibility());
    }

    @Test
    public void noIncomeShowsTheEmptyView() throws Exception {
        ShopServer server = TestServer.fresh();
        IxdaVioApp.getApp().setSid(server.login("13800000002"));
        // Opened directly, without the total screen, since only the empty state matters here.
        final IncomeDetailActivity activity = Robolectric.buildActivity(IncomeDetailActivity.class).setup().get();
        TestServer.waitFor(() -> activity.blackView.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
    }
}
