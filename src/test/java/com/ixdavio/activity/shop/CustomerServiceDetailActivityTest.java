/*
 * Tests the after-sale detail screen against the fake server's after_sales entries. The screen is
 * reached either from a card in the in-progress list or from an application's result intent. open
 * goes through the list, so the intent is exactly what a card starts, and shown waits until the
 * request number is filled in, because the detail loads asynchronously. back reads an entry by
 * back_id, so assertions see what the server stored. The tests cover sending back an approved
 * return, cancelling a refund under review with and without confirming, a server refusal after the
 * status changed underneath, the post-application entry, and the customer-service chat button.
 */
package com.ixdavio.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.ChattingActivity;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceDetailActivityTest {

    /** A request's detail as its card in 我的售后 (处理中) opens it, once it shows. */
    private static CustomerServiceDetailActivity open(String backSn) throws Exception {
        final CustomerServiceActivity list = CustomerServiceActivityTest.open();
        TestServer.waitFor(() -> TestServer.visibleTexts(CustomerServiceActivityTest.list(list)).contains(backSn));
        TestServer.click(CustomerServiceActivityTest.card(list, backSn));
        Intent intent = shadowOf(list).getNextStartedActivity();
        return shown(Robolectric.buildActivity(CustomerServiceDetailActivity.class, intent).setup().get(), backSn);
    }

    private static CustomerServiceDetailActivity shown(final CustomerServiceDetailActivity detail, String backSn) throws Exception {
        // Returns only after the server's detail has reached the view, so callers can read every
        // field at once.
        TestServer.waitFor(() -> backSn.equals(detail.snTv.getText().toString()));
        return detail;
    }

    private static JSONObject back(ShopServer server, String backId) {
        for (Object o : server.state().getJSONArray("after_sales")) {
            if (backId.equals(((JSONObject) o).getString("back_id"))) {
                return (JSONObject) o;
            }
        }
        // Failing with an AssertionError that names the id makes a wrong id show up as a clear
        // test failure, instead of a later null dereference.
        throw new AssertionError("no request " + backId);
    }

    /**
     * Each action button first raises a confirmation dialog, and the action runs only after its
     * positive button; the cancel test presses the negative button to show the other outcome.
     */
    private static void confirm(View button) throws Exception {
        TestServer.click(button);
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
    }

    @Test
    public void anApprovedReturnIsSentBackAndTheDetailShowsTheNewState() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final CustomerServiceDetailActivity detail = open("T2024051800002");
        assertEquals("售后详情", TestServer.title(detail));
        // The seeded request 2 is approved, so the screen offers the return button and labels its
        // cancel button for cancelling the return.
        assertEquals("审核通过", detail.statusTitleTv.getText().toString());
        // Each of the two goods shows its name, price and quantity; the money below, 128.00, is
        // their 49.00 plus 79.00.
        assertEquals(Arrays.asList("花漾氨基酸洁面乳120ml", "49.00", "x1", "花漾清透防晒乳SPF50", "79.00", "x1"),
                TestServer.visibleTexts(detail.goodRecyclerview));
        assertEquals("2024-05-18 09:30:00", detail.timeTv.getText().toString());
        assertEquals("尺码不合适", detail.reasonTv.getText().toString());
        assertEquals("128.00", detail.moneyTv.getText().toString());
        List<String> steps = TestServer.visibleTexts(detail.recyclerView);
        // Progress steps come newest first: the current state with its hint and time, then the
        // submission.
        assertEquals(Arrays.asList("审核通过", "请将商品寄回，并保留快递单号", "2024-05-19 10:00:00", "提交申请"), steps.subList(0, 4));
        assertTrue(detail.returnBtn.isShown());
        assertEquals("取消退货", detail.cacelBtn.getText().toString());

        // Confirming the return posts it to the server, after which the screen reloads and shows
        // the new state.
        confirm(detail.returnBtn);
        TestServer.waitFor(() -> "退货商品已寄出".equals(detail.statusTitleTv.getText().toString()));
        assertEquals("已提交，等待商家收货", TestServer.toast());
        // The server now stores status 2 for request 2, the value that goes with the sent state.
        assertEquals("2", back(server, "2").getString("status_back"));
        // Once the goods are sent, the cancel area is hidden.
        assertFalse(detail.cancelView.isShown());
        assertEquals("退货商品已寄出", TestServer.visibleTexts(detail.recyclerView).get(0));
    }

    @Test
    public void aRefundUnderReviewIsCancelledAfterAsking() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final CustomerServiceDetailActivity detail = open("T2024052000001");
        // Request 1 is under review, so there is no return button and the cancel button cancels
        // the refund.
        assertEquals("审核中", detail.statusTitleTv.getText().toString());
        assertFalse(detail.returnBtn.isShown());
        assertEquals("取消退款", detail.cacelBtn.getText().toString());

        // 取消 in the dialog leaves the request as it is
        TestServer.click(detail.cacelBtn);
        TestServer.click(TestServer.shownView(R.id.dialog_negativeBtnId));
        // The negative choice sends nothing, so the stored status stays at its seeded 5.
        assertEquals("5", back(server, "1").getString("status_back"));

        confirm(detail.cacelBtn);
        TestServer.waitFor(() -> "申请已取消".equals(detail.statusTitleTv.getText().toString()));
        assertEquals("售后申请已取消", TestServer.toast());
        // A confirmed cancel moves the stored status from 5 to 8, and the screen shows the
        // cancelled state.
        assertEquals("8", back(server, "1").getString("status_back"));
        assertFalse(detail.cancelView.isShown());
    }

    @Test
    public void aRequestThatChangedMeanwhileIsRefusedWithTheServersText() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final CustomerServiceDetailActivity detail = open("T2024051800002");
        // Changes the stored status after the screen has loaded, so the screen still offers the
        // return while the server now refuses it.
        back(server, "2").put("status_back", "1");
        confirm(detail.returnBtn);
        // The server's refusal text appears as a toast, and the screen keeps its old state while
        // the server keeps the changed status.
        TestServer.waitFor(() -> "当前状态不能退回商品".equals(TestServer.toast()));
        assertEquals("审核通过", detail.statusTitleTv.getText().toString());
        assertEquals("1", back(server, "2").getString("status_back"));
    }

    @Test
    public void afterAnApplicationTheDetailShowsTheReturnedGoods() throws Exception {
        TestServer.loggedIn();
        // as the result screen of an after-sale application opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerServiceDetailActivity.class);
        // Flag 2 together with back_id, goods_id and shipping_status is the application-result
        // entry; the screen then lists only goods 4 of request 2 instead of both goods.
        intent.putExtra("flag", 2);
        intent.putExtra("back_id", "2");
        intent.putExtra("goods_id", "4");
        intent.putExtra("shipping_status", "1");
        CustomerServiceDetailActivity detail = shown(Robolectric.buildActivity(CustomerServiceDetailActivity.class, intent).setup().get(), "T2024051800002");
        assertEquals(Arrays.asList("花漾清透防晒乳SPF50", "79.00", "x1"), TestServer.visibleTexts(detail.goodRecyclerview));
        assertEquals("审核通过", detail.statusTitleTv.getText().toString());
    }

    @Test
    public void theServiceButtonLogsInToTheChatAndOpensIt() throws Exception {
        TestServer.loggedIn();
        // as the SMS login stores the session's IM account
        IxdaVioApp.getApp().setUserIMID("im10001");
        IxdaVioApp.getApp().setUserIMPwd("a1b2c3d4");
        final CustomerServiceDetailActivity detail = open("T2024052000001");
        // The title's right image is the service button; it logs the stored IM account in to chat
        // before opening it, so the test waits for the start instead of reading it straight away.
        TestServer.click(detail.findViewById(R.id.titleBar_rightImgRelativeId));
        TestServer.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        // The contact is the fixed service account name, and the user is the IM id set above.
        assertEquals("抱抱微店", chat.getStringExtra(ChattingActivity.EXTRA_CONTACT));
        assertEquals("im10001", chat.getStringExtra(ChattingActivity.EXTRA_USER));
        // The progress dialog shown during the chat login must be gone at the end, so the test
        // waits for it to close.
        TestServer.waitFor(() -> TestServer.shownView(R.id.dialogProgress_msgTv) == null);
    }
}
