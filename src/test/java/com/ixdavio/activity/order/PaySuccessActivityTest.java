/*
 * Opens the success screen directly with the extras each caller passes and checks the section and
 * buttons chosen by the flag extra: 1 after a payment, 2 after a withdrawal, 3 after an after-sale
 * application. Each test checks the title, which section is shown and where the buttons lead,
 * including whether the screen finishes. No server or login is used.
 */
package com.ixdavio.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixdavio.R;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaySuccessActivityTest {

    static PaySuccessActivity open(Intent extras) {
        // setClass points the given intent, extras and all, at the success screen before Checkout
        // opens it.
        return Checkout.open(PaySuccessActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)).get();
    }

    @Test
    public void afterPayingTheOrdersCanBeSeenOrTheHomeReached() throws Exception {
        PaySuccessActivity success = open(new Intent().putExtra("flag", 1));
        assertEquals("支付成功", TestServer.title(success));
        assertTrue(success.payLinear.isShown());
        assertFalse(success.withdrawLinear.isShown());
        assertFalse(success.applyAfterLinear.isShown());
        TestServer.click(success.findViewById(R.id.success_checkOrderRelative));
        Intent orders = Checkout.next();
        assertEquals("com.ixdavio.activity.order.MyOrdersActivity", orders.getComponent().getClassName());
        assertEquals(3, orders.getIntExtra("flag", 0));
        assertTrue(success.isFinishing());

        // A second screen is opened because the first has finished after the orders button.
        PaySuccessActivity again = open(new Intent().putExtra("flag", 1));
        TestServer.click(again.findViewById(R.id.success_backHomeRelative));
        assertTrue(again.isFinishing());
    }

    @Test
    public void afterAWithdrawalOnlyTheWayHomeIsOffered() throws Exception {
        // as the withdraw screen (BankAlipayActivity) opens it
        PaySuccessActivity success = open(new Intent().putExtra("flag", 2));
        // Flag 2 titles the screen 提现 and shows only the withdrawal section with its own home
        // button.
        assertEquals("提现", TestServer.title(success));
        assertTrue(success.withdrawLinear.isShown());
        assertFalse(success.payLinear.isShown());
        TestServer.click(success.findViewById(R.id.success_withdrawBackHomeRelative));
        assertTrue(success.isFinishing());
    }

    @Test
    public void afterAnAfterSaleApplicationItsDetailCanBeSeen() throws Exception {
        PaySuccessActivity success = open(new Intent().putExtra("flag", 3).putExtra("back_id", "31")
                .putExtra("goods_id", "2").putExtra("shipping_status", "1"));
        assertEquals("申请售后", TestServer.title(success));
        assertTrue(success.applyAfterLinear.isShown());
        assertFalse(success.payLinear.isShown());
        TestServer.click(success.findViewById(R.id.success_checkAfterDetailBtn));
        Intent detail = Checkout.next();
        assertEquals("com.ixdavio.activity.shop.CustomerServiceDetailActivity", detail.getComponent().getClassName());
        // The detail screen gets flag 2 and the three ids passed through unchanged.
        assertEquals(2, detail.getIntExtra("flag", 0));
        assertEquals("31", detail.getStringExtra("back_id"));
        assertEquals("2", detail.getStringExtra("goods_id"));
        assertEquals("1", detail.getStringExtra("shipping_status"));
        // Unlike the other buttons, this one leaves the success screen open.
        assertFalse(success.isFinishing());
    }
}
