/*
 * Follows the deposit screen from its settings row, using the shared Checkout helpers to open
 * activities and read the server-side profile. The first test cancels the return dialog, then
 * confirms it, and checks that the profile's return_apply goes from 0 to 1 only after the confirm.
 * The second test sets that flag on the server first and checks that a tap shows the
 * pending-review text instead of the dialog.
 */
package com.ixdavio.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.mine.setting.SettingsActivity;
import com.ixdavio.activity.order.Checkout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class DepositManagerActivityTest {

    /**
     * The return button's shown text, read through Checkout.shown.
     */
    static String button(DepositManagerActivity manager) {
        return Checkout.shown(manager, R.id.btn_return_money);
    }

    @Test
    public void fromSettingsAPaidDepositIsAskedBackAfterConfirming() throws Exception {
        ShopServer server = TestServer.loggedIn();
        SettingsActivity settings = Checkout.open(SettingsActivity.class, new Intent().putExtra("welove", 1)).get();
        // The deposit row is tapped only once it is shown, after settings has loaded.
        TestServer.waitFor(() -> settings.findViewById(R.id.setting_depositId).isShown());
        TestServer.click(settings.findViewById(R.id.setting_depositId));
        // Checkout.next picks up the intent settings started, so the deposit screen gets exactly
        // the extras the row passed.
        DepositManagerActivity manager = Checkout.open(DepositManagerActivity.class, Checkout.next(DepositManagerActivity.class)).get();
        assertEquals("我的权益", TestServer.title(manager));
        assertEquals("退押金", button(manager));

        TestServer.click(manager.findViewById(R.id.btn_return_money));
        // Cancel closes the dialog without a request, so return_apply stays 0 and no confirm
        // button remains.
        TestServer.click(TestServer.shownView(R.id.btn_return_cancel));
        assertNull(TestServer.shownView(R.id.btn_return_ok));
        assertEquals("0", Checkout.profile(server).getString("return_apply"));

        TestServer.click(manager.findViewById(R.id.btn_return_money));
        TestServer.click(TestServer.shownView(R.id.btn_return_ok));
        // The screen finishes only after the server accepts the request.
        TestServer.waitFor(manager::isFinishing);
        assertEquals("申请成功,押金会在1-3个工作日里退还,请耐心等候", TestServer.toast());
        assertEquals("1", Checkout.profile(server).getString("return_apply"));
        assertNull(TestServer.shownView(R.id.btn_return_ok));
    }

    @Test
    public void aReturnAlreadyAskedForIsUnderReview() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // The flag is changed on the server before the screen opens, so the screen can learn of it
        // only from its own request.
        Checkout.profile(server).put("return_apply", "1");
        // the settings row passed what it knew before: not asked for yet
        DepositManagerActivity manager = Checkout.open(DepositManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DepositManagerActivity.class).putExtra("is_pay", 1)).get();
        // The button text changing proves the server's answer overrides what the intent said.
        TestServer.waitFor(() -> "押金退款申请中".equals(button(manager)));
        TestServer.click(manager.findViewById(R.id.btn_return_money));
        assertEquals("退款正在审核中，预计需要1-3个工作日", TestServer.toast());
        assertNull(TestServer.shownView(R.id.btn_return_ok));
        // With a review pending, a tap shows only the toast and the screen stays open.
        assertTrue(!manager.isFinishing());
    }
}
