/*
 * Checks the 提现记录 list. The seed user's records load ten per page, and reaching the end loads an
 * eleventh, the oldest. Each row reads its channel, time, amount and state. A fresh server's
 * second user has no records, so the empty view shows.
 */
package com.ixdavio.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class WithdrawRecordActivityTest {

    /**
     * Counts the adapter's data, which grows as soon as a page arrives.
     */
    private static int rows(WithdrawRecordActivity activity) {
        return ((BaseQuickAdapter<?, ?>) activity.recyclerView.getAdapter()).getData().size();
    }

    /**
     * Returns the texts of a bound row; an unbound position has no holder, so the list must be
     * laid out first.
     */
    private static List<String> row(WithdrawRecordActivity activity, int position) {
        return TestServer.visibleTexts(activity.recyclerView.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void theRecordsPageAndNameTheirWay() throws Exception {
        TestServer.loggedIn();
        final WithdrawRecordActivity activity = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        assertEquals("提现记录", TestServer.title(activity));
        TestServer.waitFor(() -> rows(activity) == 10);
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 480, 20000);
        // Rows are newest first and show the channel, time, negated amount and review state.
        assertEquals("[提现到 支付宝, 2024-04-21 10:00:00, - 600.00, 已驳回]", row(activity, 0).toString());
        assertEquals("[提现到 银行卡, 2024-04-19 10:00:00, - 550.00, 已到账]", row(activity, 1).toString());

        // the end of the list asks for page 2, which has the oldest one
        TestServer.waitFor(() -> rows(activity) == 11);
        // Laid out again after page 2 arrives, so position 10 gets a holder.
        activity.recyclerView.layout(0, 0, 480, 20000);
        assertTrue(row(activity, 10).contains("- 100.00"));
    }

    @Test
    public void noRecordsShowTheEmptyView() throws Exception {
        // A fresh server and its second seeded user, who has no records.
        ShopServer server = TestServer.fresh();
        IxdaVioApp.getApp().setSid(server.login("13800000002"));
        final WithdrawRecordActivity activity = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        TestServer.waitFor(() -> activity.blackView.getVisibility() == View.VISIBLE);
        assertEquals("暂时没有提现记录", activity.blackTv.getText().toString());
    }
}
