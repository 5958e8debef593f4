/*
 * Drives BalanceUseActivity through the confirm-order screen that opens it for a result. openFrom
 * taps the balance row and takes the request Intent through Checkout.forResult, which also pauses
 * the caller. It then builds the balance screen from that Intent and hands the request back
 * through the array, so that Checkout.result can answer that same request. One test uses the
 * balance to cover a ¥98.00 order, then checks the pay password gate and the server's order and
 * profile. The other checks that the prefilled amount is capped at the balance, and checks the
 * errors for too much and for nothing entered.
 */
package com.ixdavio.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixdavio.R;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BalanceUseActivityTest {

    /** The balance screen as the confirm order's 余额 row opens it. */
    static BalanceUseActivity openFrom(ActivityController<CommitOrderActivity> screen, Intent[] request) throws Exception {
        TestServer.click(screen.get().findViewById(R.id.commitOrder_yuELinear));
        // The request is stored in request[0] because the caller must later be answered for
        // exactly this request.
        request[0] = Checkout.forResult(screen);
        assertEquals(BalanceUseActivity.class.getName(), request[0].getComponent().getClassName());
        return Checkout.open(BalanceUseActivity.class, request[0]).get();
    }

    @Test
    public void theBalanceCoversTheOrderOnceThePayPasswordIsRight() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Gives the first user a known pay password for the checks below.
        server.state().getJSONArray("users").getJSONObject(0).put("pay_password", "123456");
        // Goods 2 × 2 at ¥49.00 each makes a ¥98.00 order.
        ActivityController<CommitOrderActivity> screen = Checkout.confirm(Checkout.addLine(server, "2", 2));
        CommitOrderActivity commit = screen.get();
        Intent[] request = new Intent[1];
        BalanceUseActivity balance = openFrom(screen, request);
        assertEquals("可用余额", TestServer.title(balance));
        assertEquals("¥1280.50", balance.yuETv.getText().toString());
        // The amount is prefilled with the order's 98.00, which is below the 1280.50 balance.
        assertEquals("98.00", balance.yueEt.getText().toString());
        TestServer.click(balance.findViewById(R.id.balanceUse_btn));
        // Delivers the balance screen's result code and data to the confirm screen, then resumes
        // it.
        Checkout.result(screen, request[0], balance);

        // With 98.00 used nothing is left to pay, and the pay password field appears.
        TestServer.waitFor(() -> "¥0.00".equals(Checkout.shown(commit, R.id.commitOrder_payPriceTv)));
        assertEquals("已使用 ¥98.00", Checkout.shown(commit, R.id.commitOrder_yuETv));
        assertEquals(View.VISIBLE, commit.pwdEt.getVisibility());
        TestServer.click(commit.commitBtn);
        // An empty password is refused on the screen. A wrong one gets an error toast only after a
        // wait, and no order is placed.
        assertEquals("请输入示例商城支付密码", TestServer.toast());
        commit.pwdEt.setText("654321");
        TestServer.click(commit.commitBtn);
        TestServer.waitFor(() -> "支付密码错误".equals(TestServer.toast()));
        assertEquals(0, Checkout.placed(server).size());

        commit.pwdEt.setText("123456");
        TestServer.click(commit.commitBtn);
        Intent success = Checkout.next(PaySuccessActivity.class);
        assertEquals(1, success.getIntExtra("flag", 0));
        JSONObject order = Checkout.placed(server).getJSONObject(0);
        // The order is stored with pay_status "2" and surplus 98.00, and the profile's money drops
        // from 1280.50 to 1182.50.
        assertEquals("2", order.getString("pay_status"));
        assertEquals("98.00", order.getString("surplus"));
        assertEquals("1182.50", Checkout.profile(server).getString("user_money"));
    }

    @Test
    public void atMostTheBalanceIsPrefilledAndTaken() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // With a 50.00 balance against a 98.00 order, the prefill is the smaller amount, 50.00.
        Checkout.profile(server).put("user_money", "50.00");
        ActivityController<CommitOrderActivity> screen = Checkout.confirm(Checkout.addLine(server, "2", 2));
        BalanceUseActivity balance = openFrom(screen, new Intent[1]);
        assertEquals("50.00", balance.yueEt.getText().toString());

        balance.yueEt.setText("60");
        TestServer.click(balance.findViewById(R.id.balanceUse_btn));
        // 60 is over the 50.00 balance, and an empty field gets its own toast. The screen stays
        // open through both.
        assertEquals("您的可用余额不足", TestServer.toast());
        balance.yueEt.setText("");
        TestServer.click(balance.findViewById(R.id.balanceUse_btn));
        assertEquals("您未填入使用余额", TestServer.toast());
        assertFalse(balance.isFinishing());
    }
}
