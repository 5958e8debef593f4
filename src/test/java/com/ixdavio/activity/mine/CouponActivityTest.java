/*
 * Covers the coupon screen. It has two tabs whose labels carry counts, a paged list in each tab's
 * fragment, and a receive screen that redeems a code. open() waits until the unused label shows
 * the seeded 12, so each test starts with counts loaded. A redeemed code reloads the unused list,
 * and the count rises once the receive screen's result is handed back. The last test stops the
 * server to check that the waiting dialog closes on failure.
 */
package com.ixdavio.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.entity.TebiEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    /** The list of the tab-th coupon page added so far. */
    private static RecyclerView list(CouponActivity activity, int tab) {
        // getFragments lists fragments as they were added, so index 1 exists only once the second
        // tab has been opened.
        Fragment page = activity.getSupportFragmentManager().getFragments().get(tab);
        return (RecyclerView) page.getView().findViewById(R.id.fragmentNormalList_recyclerview);
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<TebiEntity.DataBean.BonusBean, ?> rows(RecyclerView list) {
        // The cast to BaseQuickAdapter is checked at run time. The row type is not, so a mismatch
        // would show only when a row is read.
        return (BaseQuickAdapter<TebiEntity.DataBean.BonusBean, ?>) list.getAdapter();
    }

    private static CouponActivity open() throws Exception {
        final CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        TestServer.waitFor(() -> "未使用(12)".equals(activity.unUseTv.getText().toString()));
        return activity;
    }

    @Test
    public void theTabsCountAndPageTheCoupons() throws Exception {
        TestServer.loggedIn();
        final CouponActivity activity = open();
        assertEquals("我的优惠券", TestServer.title(activity));
        assertEquals("已失效(2)", activity.invalidTv.getText().toString());
        final RecyclerView unused = list(activity, 0);
        // The first page holds 10 rows. The seeded total of 12 leaves a second page of 2.
        TestServer.waitFor(() -> rows(unused).getData().size() == 10);

        // scrolling to the end asks for page 2, which is the last
        unused.measure(0, 0);
        // A 20000 px tall layout brings the last row into view, which makes the adapter ask for
        // page 2. 10 + 2 gives 12, and no third page is expected.
        unused.layout(0, 0, 480, 20000);
        TestServer.waitFor(() -> rows(unused).getData().size() == 12);

        // Opening the expired tab adds its fragment, so list(activity, 1) can find it.
        TestServer.click(activity.findViewById(R.id.coupon_invalidRelative));
        final RecyclerView expired = list(activity, 1);
        TestServer.waitFor(() -> rows(expired).getData().size() == 2);
        expired.measure(0, 0);
        expired.layout(0, 0, 480, 2000);
        View first = expired.findViewHolderForAdapterPosition(0).itemView;
        // An expired row shows its flag image, and the unused tab's divider is hidden while the
        // other tab is selected.
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_tebi_flagImg).getVisibility());
        assertEquals(View.INVISIBLE, activity.unUseDivide.getVisibility());
    }

    @Test
    public void aValidCodeAddsACouponAndABadOneShowsWhy() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final CouponActivity activity = open();
        final RecyclerView unused = list(activity, 0);
        TestServer.waitFor(() -> rows(unused).getData().size() == 10);

        TestServer.click(activity.findViewById(R.id.titleBar_rightTvRelativeId));
        // The title bar's right button starts the receive screen for a result. Robolectric only
        // records that intent, so the test builds the screen from it.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        final ReceiveCouponActivity receive = Robolectric.buildActivity(ReceiveCouponActivity.class, asked.intent).setup().get();
        // Confirm stays disabled while the code field is empty.
        assertFalse(receive.confirmBtn.isEnabled());

        // The server refuses this code as already received, so its text is shown and the screen
        // stays open.
        receive.numberEt.setText("HB2024B");
        TestServer.click(receive.confirmBtn);
        TestServer.waitFor(() -> "该兑换码已被领取".equals(TestServer.toast()));
        assertFalse(receive.isFinishing());

        receive.numberEt.setText("HB2024A");
        TestServer.click(receive.confirmBtn);
        TestServer.waitFor(receive::isFinishing);
        assertEquals("领取成功", TestServer.toast());
        // The first seeded code now records the logged-in user's id as its receiver.
        assertEquals("10001", server.state().getJSONArray("coupon_codes").getJSONObject(0).getString("received_by"));
        // the RECEIVE_COUPON event reloads the unused list, the newest coupon first
        TestServer.waitFor(() -> "线下红包".equals(rows(unused).getData().get(0).getType_name()));

        // Robolectric does not deliver the result by itself, so the receive screen's result code
        // and intent are passed back by hand. The tab label is then expected to go from 12 to 13.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(receive).getResultCode(), shadowOf(receive).getResultIntent());
        TestServer.waitFor(() -> "未使用(13)".equals(activity.unUseTv.getText().toString()));
    }

    @Test
    public void aFailedReceiveEndsTheWait() throws Exception {
        TestServer.loggedIn().stop();
        // Built with no intent: submitting a code needs nothing from the caller.
        ReceiveCouponActivity receive = Robolectric.buildActivity(ReceiveCouponActivity.class).setup().get();
        receive.numberEt.setText("HB2024A");
        TestServer.click(receive.confirmBtn);
        final Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        TestServer.waitFor(() -> !waiting.isShowing());
    }
}
