/*
 * Pays the deposit of the second seed user, who starts unpaid, from two entry points. The recharge
 * tip on the main screen pays by Alipay, and the deposit manager pays by WeChat. Each test follows
 * the started intents screen by screen, then checks the server state: the profile's is_pay flag,
 * the deposit_paid list and the deposit record for uid 10002. The Alipay outcome is steered by the
 * static PayTask.paidForTests; the WeChat outcome is a built answer delivered to the entry
 * activity, using helpers shared from PayOrderActivityTest.
 */
package com.ixdavio.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.mine.DepositManagerActivity;
import com.ixdavio.fragment.xuanpin.XuanpinFragmentTest;
import com.ixdavio.wxapi.WXPayEntryActivity;
import com.ixdavio.wxapi.WeChatIntents;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PayDepositActivityTest {

    @After
    public void unpaidAgain() {
        // The flag is static and outlives a test, so it is set back to false after each one.
        PayTask.paidForTests = false;
    }

    /** The second seed user, who has not paid the deposit, logged in. */
    static ShopServer unpaidUser() {
        // A fresh server, then the session id returned by logging in as the second seed user is
        // set on the app before any screen opens.
        ShopServer server = TestServer.fresh();
        IxdaVioApp.getApp().setSid(server.login("13800000002"));
        IxdaVioApp.getApp().setLogined(true);
        return server;
    }

    static JSONObject profile(ShopServer server) {
        return Checkout.find(server.state().getJSONArray("profiles"), "uid", "10002");
    }

    @Test
    public void theRechargeOfferPaysTheDepositByAlipay() throws Exception {
        ShopServer server = unpaidUser();
        XuanpinFragmentTest.openMain();
        TestServer.waitFor(() -> TestServer.shownView(R.id.iv_recharge_tip) != null);
        TestServer.click(TestServer.shownView(R.id.iv_recharge_tip));
        ActivityController<PayDepositActivity> deposit = Checkout.open(PayDepositActivity.class, Checkout.next(PayDepositActivity.class));
        assertEquals("充值", TestServer.title(deposit.get()));

        // Set only after the deposit screen is open and just before the tap, so the Alipay answer
        // comes back paid.
        PayTask.paidForTests = true;
        TestServer.click(deposit.get().findViewById(R.id.btn_recharge_money));
        Intent success = PayOrderActivityTest.nextWhileEnding(deposit);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        // Flag 1 is the same value the order payment passes, so the success screen shows its
        // payment section.
        assertEquals(1, success.getIntExtra("flag", 0));
        assertEquals("1", profile(server).getString("is_pay"));
        assertTrue(server.state().getJSONArray("deposit_paid").contains("10002"));
        assertEquals("alipay", Checkout.find(server.state().getJSONArray("deposits"), "uid", "10002").getString("pay_code"));
    }

    @Test
    public void theDepositManagerPaysTheDepositByWeChat() throws Exception {
        ShopServer server = unpaidUser();
        WeChatIntents.installWeChat();
        DepositManagerActivity manager = Checkout.open(DepositManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DepositManagerActivity.class)).get();
        // Waits for this label on the button before tapping it, so the tap reaches the manager
        // once it has loaded.
        TestServer.waitFor(() -> "缴纳押金获得权益".equals(Checkout.shown(manager, R.id.btn_return_money)));
        TestServer.click(manager.findViewById(R.id.btn_return_money));
        ActivityController<PayDepositActivity> deposit = Checkout.open(PayDepositActivity.class, Checkout.next(PayDepositActivity.class));

        TestServer.click(deposit.get().findViewById(R.id.payOrder_weChatCheckBox));
        TestServer.click(deposit.get().findViewById(R.id.btn_recharge_money));
        Intent toWeChat = Checkout.next();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The prepay id handed to WeChat must be the one the server stored on this user's deposit
        // record.
        String prepayId = Checkout.find(server.state().getJSONArray("deposits"), "uid", "10002").getString("prepay_weixin");
        assertEquals(prepayId, toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
        // Nothing is paid until WeChat's answer arrives.
        assertEquals("0", profile(server).getString("is_pay"));

        ActivityController<WXPayEntryActivity> answer = PayOrderActivityTest.weChatAnswers(PayResp.ErrCode.ERR_OK, prepayId);
        // Both the entry screen and the deposit screen are ended as they finish while waiting.
        Intent success = PayOrderActivityTest.nextWhileEnding(answer, deposit);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("1", profile(server).getString("is_pay"));
        assertTrue(server.state().getJSONArray("deposit_paid").contains("10002"));
    }
}
