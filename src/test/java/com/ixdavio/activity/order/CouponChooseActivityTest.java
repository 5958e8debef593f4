/*
 * Drives the coupon picker from the confirm-order screen against the fake shop server. A row on
 * the confirm screen opens the picker for a result, the picked row is fed back, and the test
 * checks the amounts shown and the order saved on the server. The openFrom helper fills a one-slot
 * Intent array so each test can later return the picker's result to that same request through
 * Checkout.result. The carts hold goods "2" three times, which has six usable coupons, or goods
 * "13" once, which has none.
 */
package com.ixdavio.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ixdavio.R;
import com.ixdavio.TestPictures;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CouponChooseActivityTest {

    /** The coupon list as the confirm order's 优惠券 row opens it, once shown. */
    static CouponChooseActivity openFrom(ActivityController<CommitOrderActivity> screen, Intent[] request) throws Exception {
        TestServer.click(screen.get().findViewById(R.id.commitOrder_couponLinear));
        // Checkout.forResult takes the Intent the tap started; it is kept in request[0] because
        // the result must later be delivered against this same Intent.
        request[0] = Checkout.forResult(screen);
        assertEquals(CouponChooseActivity.class.getName(), request[0].getComponent().getClassName());
        CouponChooseActivity coupons = Checkout.open(CouponChooseActivity.class, request[0]).get();
        // The condition is already true, so this is a single pass of TestServer.waitFor before the
        // picker is handed back.
        TestServer.waitFor(() -> true);
        return coupons;
    }

    @Test
    public void aChosenCouponLowersWhatIsDueAndIsUsedByTheOrder() throws Exception {
        ShopServer server = TestServer.loggedIn();
        ActivityController<CommitOrderActivity> screen = Checkout.confirm(Checkout.addLine(server, "2", 3));
        CommitOrderActivity commit = screen.get();
        assertEquals("6张", Checkout.shown(commit, R.id.commitOrder_couponNumTv));
        Intent[] request = new Intent[1];
        CouponChooseActivity coupons = openFrom(screen, request);
        assertEquals("选择优惠券", TestServer.title(coupons));
        // Six rows, matching the 6张 count the confirm screen showed before the picker opened.
        assertEquals(6, coupons.recyclerView.getAdapter().getItemCount());
        // The fifth row is a ¥10 coupon usable from ¥100; it is the one the server files as
        // bonus_id 2, as the last assertion checks.
        assertEquals("[10, 满减券, 满 100 可用, 2024-01-01至2099-12-31]",
                TestServer.visibleTexts(coupons.recyclerView.getChildAt(4)).toString());
        TestServer.click(coupons.recyclerView.getChildAt(4));
        Checkout.result(screen, request[0], coupons);

        // The total falls from ¥147.00 to ¥137.00 by the ¥10 coupon, and the coupon row then shows
        // the coupon's type instead of the count.
        TestServer.waitFor(() -> "¥137.00".equals(Checkout.shown(commit, R.id.commitOrder_payPriceTv)));
        assertEquals("满减券", Checkout.shown(commit, R.id.commitOrder_couponNumTv));
        assertEquals("¥10.00", Checkout.shown(commit, R.id.commitOrder_counponTv));
        TestServer.click(commit.commitBtn);
        Intent pay = Checkout.next(PayOrderActivity.class);
        // Submitting sends the coupon with the order: the new order's bonus is 10.00 and coupon 2
        // is bound to that order's id.
        assertEquals("10.00", Checkout.order(server, pay.getStringExtra("order_id")).getString("bonus"));
        JSONObject coupon = Checkout.find(server.state().getJSONArray("coupons"), "bonus_id", "2");
        assertEquals(pay.getStringExtra("order_id"), coupon.getString("order_id"));
    }

    @Test
    public void notUsingACouponBringsBackTheFullAmount() throws Exception {
        ShopServer server = TestServer.loggedIn();
        ActivityController<CommitOrderActivity> screen = Checkout.confirm(Checkout.addLine(server, "2", 3));
        CommitOrderActivity commit = screen.get();
        Intent[] request = new Intent[1];
        CouponChooseActivity coupons = openFrom(screen, request);
        // The first row is also a ¥10 coupon, since it brings the total to the same ¥137.00.
        TestServer.click(coupons.recyclerView.getChildAt(0));
        Checkout.result(screen, request[0], coupons);
        TestServer.waitFor(() -> "¥137.00".equals(Checkout.shown(commit, R.id.commitOrder_payPriceTv)));

        // Reopening reuses the same array, so request[0] now holds the second picker's Intent.
        coupons = openFrom(screen, request);
        TestServer.click(coupons.findViewById(R.id.couponChoose_noUseTv));
        Checkout.result(screen, request[0], coupons);
        // Not using a coupon restores the ¥147.00 total and puts the coupon row back to the count
        // of usable coupons.
        TestServer.waitFor(() -> "¥147.00".equals(Checkout.shown(commit, R.id.commitOrder_payPriceTv)));
        assertEquals("6张", Checkout.shown(commit, R.id.commitOrder_couponNumTv));
    }

    @Test
    public void withoutUsableCouponsTheListIsEmpty() throws Exception {
        ShopServer server = TestServer.loggedIn();
        ActivityController<CommitOrderActivity> screen = Checkout.confirm(Checkout.addLine(server, "13", 1));
        // Goods 13 has no usable coupon, so the confirm screen's coupon row already says so before
        // the picker opens.
        assertEquals("暂无可用优惠券", Checkout.shown(screen.get(), R.id.commitOrder_couponNumTv));
        CouponChooseActivity coupons = openFrom(screen, new Intent[1]);
        // The picker still opens, and shows its blank view with the same message.
        assertTrue(coupons.findViewById(R.id.couponChoose_blackId).isShown());
        TestPictures.text(coupons.findViewById(R.id.couponChoose_blackId), "暂无可用优惠券");
    }
}
