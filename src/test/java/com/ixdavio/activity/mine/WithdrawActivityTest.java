/*
 * Tests withdrawals from the 我的 tab. WithdrawActivity's bank or Alipay row starts
 * BankAlipayActivity, which first takes the account, then the amount and pay password. The form
 * reads a withdrawable balance of 1280.50 from the server. Each test checks the resulting balance
 * and the cash_records the server keeps. Only tests that expect a successful submit give the user
 * a pay password first.
 */
package com.ixdavio.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.mine.setting.PasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    private static final String PAY_PASSWORD = "123456";

    /** The seed user with a pay password, saved as the pay-password screen saves it. */
    private static ShopServer withPayPassword() {
        ShopServer server = TestServer.loggedIn();
        // Writes straight into the first users entry; the helpers take users[0] and profiles[0] to
        // be the logged-in account.
        user(server).put("pay_password", PAY_PASSWORD);
        return server;
    }

    private static JSONObject user(ShopServer server) {
        return server.state().getJSONArray("users").getJSONObject(0);
    }

    private static String balance(ShopServer server) {
        return server.state().getJSONArray("profiles").getJSONObject(0).getString("user_money");
    }

    private static JSONObject lastRecord(ShopServer server) {
        // Records are appended, so the last one is the newest; with none at all, index -1 fails.
        JSONArray records = server.state().getJSONArray("cash_records");
        return records.getJSONObject(records.size() - 1);
    }

    /** 我的 → 提现 → the bank (1) or Alipay (2) row. */
    private static ActivityController<BankAlipayActivity> openForm(WithdrawActivity withdraw, int rowId) throws Exception {
        // The form is built from the Intent the row started, so that row's extras decide between
        // bank and Alipay.
        TestServer.click(withdraw.findViewById(rowId));
        Intent intent = shadowOf(withdraw).getNextStartedActivity();
        // The controller is returned rather than the activity, so the bank test can stop and
        // restart the form around the bank picker.
        ActivityController<BankAlipayActivity> controller = Robolectric.buildActivity(BankAlipayActivity.class, intent).setup();
        final BankAlipayActivity form = controller.get();
        // Waits until the balance has loaded, because the amount checks compare against it.
        TestServer.waitFor(() -> "1280.50".equals(form.largestMoneyTv.getText().toString()));
        return controller;
    }

    private static WithdrawActivity openWithdraw() throws Exception {
        return Robolectric.buildActivity(WithdrawActivity.class, MineTiles.tile(R.id.mine_withdrawId)).setup().get();
    }

    /** Amount and pay password, then 提交; the success screen (flag 2) follows. */
    private static void submit(final BankAlipayActivity form, String amount, String password) throws Exception {
        form.moneyEt.setText(amount);
        form.pwdEt.setText(password);
        // The confirm button is enabled only once the amount and password are filled; asserting
        // here makes a test fail at the cause instead of after a click that does nothing.
        assertTrue(form.confirmTv.isEnabled());
        TestServer.click(form.confirmTv);
    }

    @Test
    public void toAlipayTakesTheAmountOffTheBalanceAndIsListedFirst() throws Exception {
        ShopServer server = withPayPassword();
        WithdrawActivity withdraw = openWithdraw();
        assertEquals("提现", TestServer.title(withdraw));
        final BankAlipayActivity form = openForm(withdraw, R.id.withdraw_alipayLinear).get();
        assertEquals("输入支付宝帐号", TestServer.title(form));
        assertEquals(View.VISIBLE, form.alipayLinear.getVisibility());

        form.zfbEt01.setText("wang@example.com");
        // This differs from the first field by a single letter (.con), so confirming is refused
        // with a toast.
        form.zfbEt02.setText("wang@example.con");
        TestServer.click(form.confirmTv);
        assertEquals("请确认支付宝账户相同", TestServer.toast());
        form.zfbEt02.setText("wang@example.com");
        TestServer.click(form.confirmTv);
        // Matching accounts move the form to its second step: a new title and the amount section,
        // with confirm disabled until the fields below are filled.
        assertEquals("提现到支付宝", TestServer.title(form));
        assertEquals(View.VISIBLE, form.moneyLinear.getVisibility());
        assertFalse(form.confirmTv.isEnabled());

        submit(form, "100", PAY_PASSWORD);
        TestServer.waitFor(form::isFinishing);
        Intent success = shadowOf(form).getNextStartedActivity();
        assertEquals("com.ixdavio.activity.order.PaySuccessActivity", success.getComponent().getClassName());
        // flag 2 selects the withdrawal form of the success screen.
        assertEquals(2, success.getIntExtra("flag", 0));
        // 1280.50 - 100 = 1180.50.
        assertEquals("1180.50", balance(server));
        assertEquals("wang@example.com", lastRecord(server).getString("alip_account"));

        // 提现记录 lists it first
        TestServer.click(withdraw.findViewById(R.id.titleBar_rightTvRelativeId));
        // The title bar's right item on WithdrawActivity opened the records screen; that Intent
        // builds it.
        final WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class,
                shadowOf(withdraw).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> records.recyclerView.getAdapter().getItemCount() > 0);
        records.recyclerView.measure(0, 0);
        // Manual layout so that the first row has a bound view holder.
        records.recyclerView.layout(0, 0, 480, 4000);
        List<String> first = TestServer.visibleTexts(records.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("提现到 支付宝", first.get(0));
        assertTrue(first.toString(), first.contains("- 100.00"));
        assertTrue(first.toString(), first.contains("审核中"));
    }

    @Test
    public void toABankCardNeedsTheBankAndSixteenDigits() throws Exception {
        ShopServer server = withPayPassword();
        ActivityController<BankAlipayActivity> controller = openForm(openWithdraw(), R.id.withdraw_bankLinear);
        final BankAlipayActivity form = controller.get();
        assertEquals("输入银行卡帐号", TestServer.title(form));
        form.nameEt.setText("王小明");
        form.cardNumEt.setText("6222021234567890");
        // The field groups the digits in fours as they are typed; the saved record keeps the
        // digits alone.
        assertEquals("6222 0212 3456 7890", form.cardNumEt.getText().toString());
        // Still disabled: the bank has not been chosen yet.
        assertFalse(form.confirmTv.isEnabled());

        // the bank comes back from the list by its position
        TestServer.click(form.findViewById(R.id.bankAlipay_chooseBankLinear));
        // The picker is started for a result, so the form gets the chosen bank back in
        // onActivityResult.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(OpenBankActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Stopping the form and later restarting, delivering the result and resuming follows the
        // order in which the app returns from the picker.
        controller.pause().stop();
        OpenBankActivity banks = Robolectric.buildActivity(OpenBankActivity.class, asked.intent).setup().get();
        assertEquals("开户银行", TestServer.title(banks));
        banks.recyclerView.measure(0, 0);
        banks.recyclerView.layout(0, 0, 480, 2000);
        assertEquals(6, banks.recyclerView.getAdapter().getItemCount());
        // Position 4 of the six banks is the one saved as 建设银行 below.
        TestServer.click(banks.recyclerView.findViewHolderForAdapterPosition(4).itemView);
        assertTrue(banks.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(banks).getResultCode());
        controller.restart();
        // Hands the picker's result code and Intent to the form, which Robolectric does not do by
        // itself.
        shadowOf(form).receiveResult(asked.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        controller.resume();
        assertEquals(View.VISIBLE, form.bankImgRelative.getVisibility());
        assertEquals(View.GONE, form.bankImgTv.getVisibility());
        // Name, card number and bank are now all set.
        assertTrue(form.confirmTv.isEnabled());

        // 15 digits are refused, 16 are taken
        form.cardNumEt.setText("622202123456789");
        // Fifteen digits are refused locally, with a toast.
        TestServer.click(form.confirmTv);
        assertEquals("请输入正确的卡号", TestServer.toast());
        form.cardNumEt.setText("6222021234567890");
        TestServer.click(form.confirmTv);
        assertEquals("提现到银行卡", TestServer.title(form));

        submit(form, "280.50", PAY_PASSWORD);
        TestServer.waitFor(form::isFinishing);
        // 1280.50 - 280.50 = 1000.00.
        assertEquals("1000.00", balance(server));
        JSONObject record = lastRecord(server);
        // A bank-card withdrawal is saved with process_type "2"; the account holder's name goes
        // into store_name.
        assertEquals("2", record.getString("process_type"));
        assertEquals("建设银行", record.getString("bank_name"));
        assertEquals("6222021234567890", record.getString("bank_account"));
        assertEquals("王小明", record.getString("store_name"));
    }

    @Test
    public void aWrongPayPasswordOrTooMuchKeepsTheBalance() throws Exception {
        ShopServer server = withPayPassword();
        // Taken before any submit, so the end of the test can show that no record was added.
        int before = server.state().getJSONArray("cash_records").size();
        final BankAlipayActivity form = openForm(openWithdraw(), R.id.withdraw_alipayLinear).get();
        form.zfbEt01.setText("wang@example.com");
        form.zfbEt02.setText("wang@example.com");
        TestServer.click(form.confirmTv);

        // The server rejects the wrong password, so the toast arrives asynchronously and is waited
        // for.
        submit(form, "100", "654321");
        TestServer.waitFor(() -> "支付密码错误".equals(TestServer.toast()));
        assertFalse(form.isFinishing());

        // more than the balance is stopped before it is sent
        submit(form, "1280.51", PAY_PASSWORD);
        // No wait here: the toast is already shown when the click returns. 1280.51 is one cent
        // over the balance.
        assertEquals("可提现余额不足", TestServer.toast());
        assertFalse(form.isFinishing());
        assertEquals("1280.50", balance(server));
        assertEquals(before, server.state().getJSONArray("cash_records").size());
    }

    @Test
    public void withoutAPayPasswordTheServerRefusesAndTheLinkSetsOne() throws Exception {
        // No pay password is set for this user.
        ShopServer server = TestServer.loggedIn();
        final BankAlipayActivity form = openForm(openWithdraw(), R.id.withdraw_alipayLinear).get();
        form.zfbEt01.setText("wang@example.com");
        form.zfbEt02.setText("wang@example.com");
        TestServer.click(form.confirmTv);
        submit(form, "100", PAY_PASSWORD);
        TestServer.waitFor(() -> "请先设置支付密码".equals(TestServer.toast()));
        assertEquals("1280.50", balance(server));

        // The form's set-password link opens PasswordActivity with flag 2.
        TestServer.click(form.findViewById(R.id.bankAlipay_setPwdTv));
        Intent password = shadowOf(form).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), password.getComponent().getClassName());
        assertEquals(2, password.getIntExtra("flag", 0));
    }
}
