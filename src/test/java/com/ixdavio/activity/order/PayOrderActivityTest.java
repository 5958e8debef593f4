/*
 * Covers paying a freshly placed order on the pay screen with Alipay and with WeChat, for paid,
 * unpaid and cancelled answers, and checks each result in the server's stored order. Alipay's
 * answer is chosen by the static PayTask.paidForTests, which is reset after every test. WeChat's
 * answer is a PayResp built by weChatAnswers and delivered as an intent to WXPayEntryActivity,
 * which the test starts itself after the app has sent its request to the com.tencent.mm package.
 * nextWhileEnding is the shared wait: it keeps ending the given screens as they finish and returns
 * the next screen the app opens. The last test checks that a pay screen brought back after another
 * order was placed still pays its own order.
 */
package com.ixdavio.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.wxapi.WXPayEntryActivity;
import com.ixdavio.wxapi.WeChatIntents;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {

    @After
    public void unpaidAgain() {
        PayTask.paidForTests = false;
    }

    static JSONObject theOrder(ShopServer server) {
        // The first order in the server's placed list; each test here that uses it places one
        // order.
        return Checkout.placed(server).getJSONObject(0);
    }

    /** Waits, the system ending the screens that finish, until the app has opened a screen. */
    static Intent nextWhileEnding(ActivityController<?>... screens) throws Exception {
        // Each poll ends any listed screen that is finishing, as the system would, and only peeks
        // at the started queue so the intent is left for Checkout.next to take.
        TestServer.waitFor(() -> {
            for (ActivityController<?> screen : screens) {
                Checkout.ended(screen);
            }
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return Checkout.next();
    }

    /** WeChat's answer to the payment, delivered as the SDK delivers it. */
    static ActivityController<WXPayEntryActivity> weChatAnswers(int errCode, String prepayId) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        // setup runs the entry activity through its lifecycle with the answer as its intent.
        return Robolectric.buildActivity(WXPayEntryActivity.class, WeChatIntents.answer(WXPayEntryActivity.class, resp)).setup();
    }

    @Test
    public void alipayAnswersUnpaidSoTheOrderStaysToPay() throws Exception {
        ShopServer server = TestServer.loggedIn();
        PayOrderActivity pay = Checkout.placeOrder(server).get();
        assertEquals("支付", TestServer.title(pay));
        assertEquals(theOrder(server).getString("order_sn"), pay.orderSnTv.getText().toString());
        // The order total and a zero coupon, with Alipay preselected.
        assertEquals("¥98.00", pay.goodPriceTv.getText().toString());
        assertEquals("¥0.00", pay.couponTv.getText().toString());
        assertTrue(pay.alipayCb.isChecked());

        TestServer.click(pay.findViewById(R.id.payOrder_payTv));
        TestServer.waitFor(pay::isFinishing);
        assertEquals("取消支付", TestServer.toast());
        assertEquals("0", theOrder(server).getString("pay_status"));
        // An unpaid answer closes the pay screen without opening any other screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPaidAlipayAnswerIsConfirmedAndShowsTheSuccess() throws Exception {
        ShopServer server = TestServer.loggedIn();
        ActivityController<PayOrderActivity> pay = Checkout.placeOrder(server);
        PayTask.paidForTests = true;
        TestServer.click(pay.get().findViewById(R.id.payOrder_payTv));
        Intent success = nextWhileEnding(pay);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(1, success.getIntExtra("flag", 0));
        assertEquals("支付成功", TestServer.toast());
        assertEquals("2", theOrder(server).getString("pay_status"));
        assertEquals("alipay", theOrder(server).getString("pay_code"));
        // The server records the amount paid, matching the ¥98.00 shown before paying.
        assertEquals("98.00", theOrder(server).getString("money_paid"));
    }

    @Test
    public void weChatPaysThroughWeChatAndItsAnswerIsConfirmed() throws Exception {
        ShopServer server = TestServer.loggedIn();
        WeChatIntents.installWeChat();
        ActivityController<PayOrderActivity> pay = Checkout.placeOrder(server);
        TestServer.click(pay.get().weChatCb);
        // Choosing WeChat unchecks Alipay: the two boxes act as one choice.
        assertEquals(false, pay.get().alipayCb.isChecked());
        TestServer.click(pay.get().findViewById(R.id.payOrder_payTv));
        Intent toWeChat = Checkout.next();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        String prepayId = theOrder(server).getString("prepay_weixin");
        assertEquals(prepayId, toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
        // Sending the request to WeChat pays nothing; only the answer below does.
        assertEquals("0", theOrder(server).getString("pay_status"));

        ActivityController<WXPayEntryActivity> answer = weChatAnswers(PayResp.ErrCode.ERR_OK, prepayId);
        Intent success = nextWhileEnding(answer, pay);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("2", theOrder(server).getString("pay_status"));
        assertEquals("weixin", theOrder(server).getString("pay_code"));
        assertTrue(answer.get().isFinishing());
    }

    @Test
    public void aCancelInWeChatClosesThePayScreen() throws Exception {
        ShopServer server = TestServer.loggedIn();
        WeChatIntents.installWeChat();
        ActivityController<PayOrderActivity> pay = Checkout.placeOrder(server);
        TestServer.click(pay.get().weChatCb);
        TestServer.click(pay.get().findViewById(R.id.payOrder_payTv));
        Checkout.next();
        // A cancel carries no prepay id, and the pay screen must close on its own without the test
        // ending it.
        ActivityController<WXPayEntryActivity> answer = weChatAnswers(PayResp.ErrCode.ERR_USER_CANCEL, "");
        TestServer.waitFor(() -> pay.get().isFinishing());
        assertEquals("取消支付", TestServer.toast());
        assertTrue(answer.get().isFinishing());
        assertEquals("0", theOrder(server).getString("pay_status"));
    }

    @Test
    public void aPayScreenLeftForAnotherOrdersPaysItsOwnOrder() throws Exception {
        ShopServer server = TestServer.loggedIn();
        ActivityController<PayOrderActivity> first = Checkout.placeOrder(server);
        first.pause().stop();
        Checkout.placeOrder(server).pause().stop().destroy();
        // Clearing the number lets the wait below see the screen fill it again on restart.
        first.get().orderSnTv.setText("");
        first.restart().resume();
        TestServer.waitFor(() -> first.get().orderSnTv.length() > 0);
        // The restarted screen shows the first order's number, not that of the order placed while
        // it was stopped.
        assertEquals(Checkout.placed(server).getJSONObject(0).getString("order_sn"), first.get().orderSnTv.getText().toString());
        PayTask.paidForTests = true;
        TestServer.click(first.get().findViewById(R.id.payOrder_payTv));
        nextWhileEnding(first);
        assertEquals("2", Checkout.placed(server).getJSONObject(0).getString("pay_status"));
        // Only the first order is paid; the second stays unpaid.
        assertEquals("0", Checkout.placed(server).getJSONObject(1).getString("pay_status"));
    }
}
