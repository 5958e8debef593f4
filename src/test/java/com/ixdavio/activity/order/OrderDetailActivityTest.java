/*
 * Opens the order detail screen the way a user does, by tapping a card in the order list a shop
 * tile opens, then checks what each order state shows and which screens its buttons start. tapped
 * yields the Intent the card starts, open builds the detail from it and waits until the order
 * number shows, and goodsRow lays the goods list out so a row's view can be reached. The tests
 * cover seeded orders 901 to 907, changing the address, after-sale requests, the customer-service
 * chat and a failed detail request.
 */
package com.ixdavio.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.ChattingActivity;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.address.AddressManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /** The Intent a tap on the order's card starts, in the list the tile opens. */
    static Intent tapped(int tileId, String orderSn) throws Exception {
        MyOrdersActivity orders = OrderLists.open(tileId);
        TestServer.click(OrderLists.card(orders, orderSn));
        // The Intent is captured instead of starting the activity, so a test can build the detail
        // itself or change the server first.
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The detail of the order, opened from the list, once its number shows. */
    static ActivityController<OrderDetailActivity> open(int tileId, String orderSn) throws Exception {
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class, tapped(tileId, orderSn)).setup();
        // The detail loads from the server, and its number showing means the data has arrived.
        TestServer.waitFor(() -> orderSn.equals(screen.get().orderNumTv.getText().toString()));
        return screen;
    }

    /** The goods rows, laid out. */
    static View goodsRow(OrderDetailActivity detail, int position) {
        RecyclerView goods = detail.recyclerView;
        // Measure and layout with fixed bounds bind the rows; without them
        // findViewHolderForAdapterPosition returns null.
        goods.measure(0, 0);
        goods.layout(0, 0, 480, 4000);
        return goods.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aShippedOrderShowsItsStateGoodsAddressAndLastTrackingStep() throws Exception {
        TestServer.loggedIn();
        OrderDetailActivity detail = open(R.id.shop_orderId, "2024060100903").get();
        assertEquals("订单详情", TestServer.title(detail));
        assertEquals("卖家已发货", detail.titleTv.getText().toString());
        assertEquals("王大明", detail.addressNameTv.getText().toString());
        assertEquals("广东省 深圳市 南山区 科技园路8号", detail.addressTv.getText().toString());
        // The tracking line is the newest step, the same one the tracking screen lists first.
        assertEquals("【深圳市】快件已到达南山科技园营业点，正在派送", detail.logisContentTv.getText().toString());
        assertEquals("¥177.00", detail.goodMoneyTv.getText().toString());
        // The goods total and the amount paid match, so nothing was taken off this order.
        assertEquals("¥177.00", detail.payMoneyTv.getText().toString());
        // The user's own order hides the buyer block, which a customer's order shows.
        assertFalse(detail.shopMsgLinear.isShown());
        assertEquals(2, detail.recyclerView.getAdapter().getItemCount());
        List<String> first = TestServer.visibleTexts(goodsRow(detail, 0));
        assertTrue(first.toString(), first.contains("花漾水润精华露30ml"));
        assertTrue(first.toString(), first.contains("退货"));

        // Copying puts the order number on the system clipboard and confirms it in a toast.
        TestServer.click(detail.copyBtn);
        assertEquals("订单号复制成功", TestServer.toast());
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("2024060100903", clip.getText().toString());

        TestServer.click(detail.logisticeLinear);
        Intent logistics = shadowOf(detail).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("903", logistics.getStringExtra("order_id"));

        // The second goods row's return button starts the after-sale form with flag 2, the goods
        // and order ids, the order number and whosBuyer 0 for the user's own order.
        TestServer.click(goodsRow(detail, 1).findViewById(R.id.itemOrderDetail_backBtn));
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyAfterSaleActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("flag", 0));
        assertEquals("7", back.getStringExtra("goods_id"));
        assertEquals("903", back.getStringExtra("order_id"));
        assertEquals("2024060100903", back.getStringExtra("order_sn"));
        assertEquals("0", back.getStringExtra("whosBuyer"));
    }

    @Test
    public void anUnpaidOrderIsSentToAnotherAddress() throws Exception {
        ShopServer server = TestServer.loggedIn();
        ActivityController<OrderDetailActivity> screen = open(R.id.shop_waitPayId, "2024060100901");
        OrderDetailActivity detail = screen.get();
        assertEquals("未付款", detail.titleTv.getText().toString());
        assertEquals("应付金额", detail.payMoneyTitleTv.getText().toString());
        assertEquals("¥49.00", detail.payMoneyTv.getText().toString());
        // The address change starts the address list for a result, with flag 3.
        TestServer.click(detail.findViewById(R.id.orderDetail_updateAddressBtn));
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AddressManagerActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(3, asked.intent.getIntExtra("flag", 0));

        // The address list is built from that Intent; picking the second address updates the order
        // on the server and finishes that screen.
        AddressManagerActivity addresses = Robolectric.buildActivity(AddressManagerActivity.class, asked.intent).setup().get();
        RecyclerView rows = addresses.findViewById(R.id.addressManager_recyclerviewId);
        TestServer.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        TestServer.click(rows.findViewHolderForAdapterPosition(1).itemView);
        TestServer.waitFor(addresses::isFinishing);
        assertEquals("地址修改成功", TestServer.toast());
        assertEquals("王大明", Checkout.order(server, "901").getString("consignee"));
        assertEquals("2", Checkout.order(server, "901").getString("address_id"));

        // The address screen's result is delivered to the detail by hand, then a pause and resume
        // let the detail refresh before the new address is awaited.
        shadowOf(detail).receiveResult(asked.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        screen.pause().resume();
        TestServer.waitFor(() -> "王大明".equals(detail.addressNameTv.getText().toString()));
        assertEquals("广东省 深圳市 南山区 科技园路8号", detail.addressTv.getText().toString());
    }

    @Test
    public void aPaidOrderIsRefundedBeforeShipmentWithItsNumberAndBuyer() throws Exception {
        TestServer.loggedIn();
        OrderDetailActivity detail = open(R.id.shop_waitFaId, "2024060100902").get();
        assertEquals("已支付待发货", detail.titleTv.getText().toString());
        // A paid order waiting to ship offers a refund of the whole order: flag 1 and no goods id.
        assertTrue(detail.backBtn.isShown());
        assertEquals("申请退款", detail.backTv.getText().toString());
        TestServer.click(detail.backBtn);
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyAfterSaleActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("flag", 0));
        assertEquals("902", back.getStringExtra("order_id"));
        assertEquals("2024060100902", back.getStringExtra("order_sn"));
        assertEquals("0", back.getStringExtra("whosBuyer"));
    }

    @Test
    public void aReceivedOrderIsReturnedOnlyWithinTheReturnPeriodFromAnyList() throws Exception {
        TestServer.loggedIn();
        // from 全部: the state comes from the order, and the return is checked first
        OrderDetailActivity detail = open(R.id.shop_orderId, "2024060100904").get();
        assertEquals("交易成功", detail.titleTv.getText().toString());
        TestServer.click(goodsRow(detail, 0).findViewById(R.id.itemOrderDetail_backBtn));
        // The form starts only after the return check, so it is awaited instead of read at once.
        TestServer.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyAfterSaleActivity.class.getName(), back.getComponent().getClassName());
        // flag 3 and goods 1 go to the form for a received order's goods.
        assertEquals(3, back.getIntExtra("flag", 0));
        assertEquals("1", back.getStringExtra("goods_id"));

        // Order 905, opened from the done tab, is past its return period: a toast shows and
        // nothing is started.
        OrderDetailActivity old = open(R.id.shop_orderDoneId, "2024060100905").get();
        TestServer.click(goodsRow(old, 0).findViewById(R.id.itemOrderDetail_backBtn));
        TestServer.waitFor(() -> "已超过7天退货期限".equals(TestServer.toast()));
        assertEquals(null, shadowOf(old).getNextStartedActivity());
    }

    @Test
    public void aCustomersOrderShowsTheBuyer() throws Exception {
        TestServer.loggedIn();
        OrderDetailActivity detail = open(R.id.shop_orderId, "2024060100907").get();
        // A customer's order shows the buyer block with the buyer's name, and the back label reads
        // 代退款.
        assertTrue(detail.shopMsgLinear.isShown());
        assertEquals("阿芳", detail.wxNameTv.getText().toString());
        assertEquals("代退款", detail.backTv.getText().toString());
    }

    @Test
    public void theServiceButtonOpensTheCustomisedChat() throws Exception {
        TestServer.loggedIn();
        // as the SMS login stores the session's IM account
        IxdaVioApp.getApp().setUserIMID("im10001");
        IxdaVioApp.getApp().setUserIMPwd("a1b2c3d4");
        OrderDetailActivity detail = open(R.id.shop_orderId, "2024060100903").get();
        // The title bar's right icon logs in to the chat and then starts ChattingActivity for the
        // shop's contact.
        TestServer.click(detail.findViewById(R.id.titleBar_rightImgRelativeId));
        TestServer.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("抱抱微店", chat.getStringExtra(ChattingActivity.EXTRA_CONTACT));

        // The chat screen is built from that Intent to check its own title bar and reply bar.
        ChattingActivity screen = Robolectric.buildActivity(ChattingActivity.class, chat).setup().get();
        TextView title = screen.findViewById(R.id.titleBar_titleId);
        assertEquals("客服", title.getText().toString());
        assertTrue(title.isShown());
        assertTrue(TestServer.visibleTexts(screen.getWindow().getDecorView()).contains("抱抱微店"));
        // the reply bar's short-video item is hidden
        List<String> texts = TestServer.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("图片") && !texts.contains("视频"));
        // The title bar's left button finishes the chat.
        TestServer.click(screen.findViewById(R.id.titleBar_leftId));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAnImAccountTheChatLoginFails() throws Exception {
        TestServer.loggedIn();
        // An empty IM id makes the chat login fail: a toast ending in ==1 shows and no chat is
        // started.
        IxdaVioApp.getApp().setUserIMID("");
        OrderDetailActivity detail = open(R.id.shop_orderId, "2024060100903").get();
        TestServer.click(detail.findViewById(R.id.titleBar_rightImgRelativeId));
        TestServer.waitFor(() -> "客服登录失败==1".equals(TestServer.toast()));
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aFailedDetailRequestLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        Intent intent = tapped(R.id.shop_orderId, "2024060100903");
        // The latest dialog is recorded first, since opening the list may already have shown one.
        final Dialog before = ShadowDialog.getLatestDialog();
        // Stopping the server makes the detail request fail.
        server.stop();
        Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        // A new dialog, the loading one, must appear and must then be dismissed after the failure.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
