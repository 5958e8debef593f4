/*
 * Exercises the order list screen, opened from the shop page's tiles, against the fake shop
 * server's seeded orders 901 to 907. Each tile opens the screen at its own ViewPager tab (0 all, 1
 * to pay, 2 to ship, 3 to receive, 4 done). The tests check the labels and buttons each order
 * state gets, the Intents those buttons start, and how the server's data changes after a
 * confirmation dialog. Several tests edit server.state() before opening the list, adding cloned
 * orders or clearing the sessions, to reach the paging, rebinding, empty and expired-login cases.
 */
package com.ixdavio.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.adapter.order.OrdersGoodsAdapter;
import com.ixdavio.entity.order.OrdersEntity;
import com.ixdavio.fragment.shop.ShopFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersActivityTest {

    @Test
    public void theWaitPayTileOpensItsTabWhereAnOrderIsCancelled() throws Exception {
        ShopServer server = TestServer.loggedIn();
        MyOrdersActivity orders = OrderLists.open(R.id.shop_waitPayId);
        assertEquals("我的订单", TestServer.title(orders));
        // The to-pay tile opens tab 1, where the only row is unpaid order 901.
        assertEquals(1, orders.viewPager.getCurrentItem());
        assertEquals(1, OrderLists.rows(orders).size());
        View card = OrderLists.card(orders, "2024060100901");
        List<String> texts = TestServer.visibleTexts(card);
        assertTrue(texts.toString(), texts.contains("未付款"));
        assertTrue(texts.toString(), texts.contains("花漾氨基酸洁面乳120ml"));
        assertTrue(texts.toString(), texts.contains("¥49.00"));

        // OrderLists.confirm taps the cancel button and answers a dialog whose prompt must match;
        // the cancel request is sent only after that.
        OrderLists.confirm(card.findViewById(R.id.itemOrder_centerBtnId), "确定取消该订单吗?");
        TestServer.waitFor(() -> "取消成功".equals(TestServer.toast()));
        // The server marks the cancelled order with order_status 2, and the to-pay tab, now empty,
        // shows its blank view.
        assertEquals("2", Checkout.order(server, "901").getString("order_status"));
        assertEquals(0, OrderLists.rows(orders).size());
        assertEquals(View.VISIBLE, OrderLists.page(orders).findViewById(R.id.fragmentNormalList_blackView).getVisibility());
    }

    @Test
    public void aNewlyPaidOrderShowsInTheWaitShipTabThePayResultOpens() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // placeOrder leaves the pay screen open, and that screen's Intent carries the new order's
        // id.
        String orderId = Checkout.placeOrder(server).get().getIntent().getStringExtra("order_id");
        // as the payment's confirmation marks it
        Checkout.order(server, orderId).put("pay_status", "2");
        // The pay-success screen's check-order row starts the order list, which is built from the
        // captured Intent and opens on tab 2.
        PaySuccessActivity success = Checkout.open(PaySuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class).putExtra("flag", 1)).get();
        TestServer.click(success.findViewById(R.id.success_checkOrderRelative));
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class, Checkout.next()).setup().get();
        TestServer.waitFor(() -> OrderLists.loaded(orders));
        assertEquals(2, orders.viewPager.getCurrentItem());
        View card = OrderLists.card(orders, Checkout.order(server, orderId).getString("order_sn"));
        List<String> texts = TestServer.visibleTexts(card);
        assertTrue(texts.toString(), texts.contains("已支付待发货"));
        assertTrue(texts.toString(), texts.contains("花漾氨基酸洁面乳120ml"));
        assertTrue(texts.toString(), texts.contains("¥98.00"));
    }

    @Test
    public void theAllTabLabelsEachOrderByItsStateAndOffersItsActions() throws Exception {
        TestServer.loggedIn();
        MyOrdersActivity orders = OrderLists.open(R.id.shop_orderId);
        assertEquals(0, orders.viewPager.getCurrentItem());
        // All seven seeded orders are on the all tab.
        assertEquals(7, OrderLists.rows(orders).size());
        // newest first
        assertEquals("2024060100901", OrderLists.rows(orders).get(0).getOrder_sn());
        assertEquals("2024060100905", OrderLists.rows(orders).get(6).getOrder_sn());

        View unpaid = OrderLists.card(orders, "2024060100901");
        assertEquals("未付款", OrderLists.text(unpaid, R.id.item_order_flagTv));
        assertEquals("取消订单", OrderLists.text(unpaid, R.id.itemOrder_centerBtnId));
        // The pay label's surrounding spaces are part of its text, so the match is exact.
        assertEquals("  去付款  ", OrderLists.text(unpaid, R.id.itemOrder_rightBtnId));
        View paid = OrderLists.card(orders, "2024060100902");
        assertEquals("已支付待发货", OrderLists.text(paid, R.id.item_order_flagTv));
        // A paid order waiting to ship has no center button.
        assertFalse(paid.findViewById(R.id.itemOrder_centerBtnId).isShown());
        View shipped = OrderLists.card(orders, "2024060100903");
        assertEquals("卖家已发货", OrderLists.text(shipped, R.id.item_order_flagTv));
        assertEquals("确认收货", OrderLists.text(shipped, R.id.itemOrder_centerBtnId));
        assertEquals("查看物流", OrderLists.text(shipped, R.id.itemOrder_rightBtnId));
        assertEquals("交易成功", OrderLists.text(OrderLists.card(orders, "2024060100904"), R.id.item_order_flagTv));
        View cancelled = OrderLists.card(orders, "2024060100906");
        assertEquals("已取消", OrderLists.text(cancelled, R.id.item_order_flagTv));
        assertEquals("删除订单", OrderLists.text(cancelled, R.id.itemOrder_centerBtnId));
        // a customer's order in the shop: no buttons but the detail
        View sale = OrderLists.card(orders, "2024060100907");
        assertFalse(sale.findViewById(R.id.itemOrder_centerBtnId).isShown());
        assertFalse(sale.findViewById(R.id.itemOrder_rightBtnId).isShown());
        assertTrue(sale.findViewById(R.id.itemOrder_leftBtnId).isShown());

        // The buttons' Intents carry the order's id and, for payment, its number too.
        TestServer.click(unpaid.findViewById(R.id.itemOrder_rightBtnId));
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("901", pay.getStringExtra("order_id"));
        assertEquals("2024060100901", pay.getStringExtra("order_sn"));
        TestServer.click(shipped.findViewById(R.id.itemOrder_rightBtnId));
        Intent logistics = shadowOf(orders).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("903", logistics.getStringExtra("order_id"));
    }

    @Test
    public void aCancelledOrderIsDeletedAfterAsking() throws Exception {
        ShopServer server = TestServer.loggedIn();
        MyOrdersActivity orders = OrderLists.open(R.id.shop_orderId);
        OrderLists.confirm(OrderLists.card(orders, "2024060100906").findViewById(R.id.itemOrder_centerBtnId), "确定删除该订单吗?");
        TestServer.waitFor(() -> "删除成功".equals(TestServer.toast()));
        // Deletion removes the order from the server's state entirely, so the lookup yields null.
        assertNull(Checkout.order(server, "906"));
        assertEquals(6, OrderLists.rows(orders).size());
    }

    @Test
    public void anOrderDeletedAfterARowAboveWentLeavesTheOthers() throws Exception {
        TestServer.loggedIn();
        MyOrdersActivity orders = OrderLists.open(R.id.shop_orderId);
        // Asking to receive 903 opens its dialog, and 906's delete button is fetched while 903 is
        // still above it.
        TestServer.click(OrderLists.card(orders, "2024060100903").findViewById(R.id.itemOrder_centerBtnId));
        View delete = OrderLists.card(orders, "2024060100906").findViewById(R.id.itemOrder_centerBtnId);
        // 906 is asked about before 903's receipt comes back
        TestServer.shownView(R.id.dialog_positiveBtnId).performClick();
        delete.performClick();
        // Once 903 leaves, 906 sits one position higher than when its button was taken; confirming
        // must still delete 906 and not the row now at its old position.
        TestServer.waitFor(() -> OrderLists.rows(orders).size() == 6);
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        TestServer.waitFor(() -> OrderLists.rows(orders).size() == 5);
        // The loop has no assertion of its own; it relies on OrderLists.card finding each of the
        // five orders left.
        for (String left : new String[]{"2024060100901", "2024060100902", "2024060100904", "2024060100905", "2024060100907"}) {
            OrderLists.card(orders, left);
        }
    }

    @Test
    public void aShippedOrderIsReceivedInTheWaitReceiveTab() throws Exception {
        ShopServer server = TestServer.loggedIn();
        MyOrdersActivity orders = OrderLists.open(R.id.shop_waitShouId);
        assertEquals(3, orders.viewPager.getCurrentItem());
        View card = OrderLists.card(orders, "2024060100903");
        assertEquals("卖家已发货", OrderLists.text(card, R.id.item_order_flagTv));
        OrderLists.confirm(card.findViewById(R.id.itemOrder_centerBtnId), "确定收到货吗?");
        TestServer.waitFor(() -> "收货成功".equals(TestServer.toast()));
        // Receipt sets shipping_status 2 on the server and empties the to-receive tab.
        assertEquals("2", Checkout.order(server, "903").getString("shipping_status"));
        assertEquals(0, OrderLists.rows(orders).size());
    }

    @Test
    public void aCardReusedFromASaleStillLetsTheBuyerConfirmReceipt() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // A clone of shipped order 903 with order_buyer "1" becomes order 908, a customer's order
        // in the same to-receive tab, where it gets no receive button.
        JSONObject sale = (JSONObject) Checkout.order(server, "903").clone();
        sale.put("order_id", "908");
        sale.put("order_sn", "2024060100908");
        sale.put("order_buyer", "1");
        server.state().getJSONArray("orders").add(sale);
        MyOrdersActivity orders = OrderLists.open(R.id.shop_waitShouId);
        View card = OrderLists.card(orders, "2024060100908");
        assertFalse(card.findViewById(R.id.itemOrder_centerBtnId).isShown());
        // scrolled off and back, the sale's card shows the user's own shipped order
        assertEquals("2024060100903", OrderLists.rows(orders).get(1).getOrder_sn());
        RecyclerView list = OrderLists.list(orders);
        // Binding 908's card to position 1 reuses its view for 903; the receive button must come
        // back visible with its label instead of staying hidden from the sale.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(card), 1);
        assertEquals("确认收货", OrderLists.text(card, R.id.itemOrder_centerBtnId));
        assertEquals(View.VISIBLE, card.findViewById(R.id.itemOrder_centerBtnId).getVisibility());
    }

    @Test
    public void goodsListedWithoutAnOrderSideStillShow() {
        // The goods bean is built bare, with only a name, and handed straight to the adapter
        // without any order.
        OrdersEntity.DataBean.OrderListBean.GoodsListBean goods = new OrdersEntity.DataBean.OrderListBean.GoodsListBean();
        goods.setGoods_name("花漾氨基酸洁面乳120ml");
        assertTrue(OrderLists.plainGoods(new OrdersGoodsAdapter(new ArrayList<>(Collections.singletonList(goods)),
                RuntimeEnvironment.getApplication())).contains("花漾氨基酸洁面乳120ml"));
    }

    /** A logged-in server with eleven more copies of the received order 904: thirteen received. */
    private static ShopServer thirteenReceived() throws Exception {
        ShopServer server = TestServer.loggedIn();
        JSONArray all = server.state().getJSONArray("orders");
        JSONObject received = Checkout.order(server, "904");
        // The copies get ids 950 to 960 and numbers 2024060100950 to 2024060100960, in the seed's
        // thirteen-digit format; with 904 and 905 that makes thirteen received orders.
        for (int i = 0; i < 11; i++) {
            JSONObject copy = (JSONObject) received.clone();
            copy.put("order_id", String.valueOf(950 + i));
            copy.put("order_sn", "20240601009" + (50 + i));
            all.add(copy);
        }
        return server;
    }

    @Test
    public void aTabPagesItsOrdersTenAtATime() throws Exception {
        ShopServer server = thirteenReceived();
        MyOrdersActivity orders = OrderLists.open(R.id.shop_orderDoneId);
        // The done tile opens tab 4.
        assertEquals(4, orders.viewPager.getCurrentItem());
        // 13 received orders: a page of 10, then the last 3 when the end of the list shows
        OrderLists.list(orders).measure(0, 0);
        // A 40000-pixel-high layout puts the end of the list on screen, which asks for the next
        // page.
        OrderLists.list(orders).layout(0, 0, 480, 40000);
        TestServer.waitFor(() -> OrderLists.rows(orders).size() == 13);
        // The oldest, 905, comes last.
        assertEquals("2024060100905", OrderLists.rows(orders).get(12).getOrder_sn());
    }

    @Test
    public void aFailedNextPageKeepsTheRowsAndIsAskedForAgain() throws Exception {
        ShopServer server = thirteenReceived();
        MyOrdersActivity orders = OrderLists.open(R.id.shop_orderDoneId);
        // the next page meets an expired login: the ten rows stay and the footer offers to retry
        server.state().getJSONObject("sessions").clear();
        OrderLists.list(orders).measure(0, 0);
        OrderLists.list(orders).layout(0, 0, 480, 40000);
        TestServer.waitFor(() -> "登录已过期，请重新登录".equals(TestServer.toast()));
        // Unlike a failed first page, a failed next page keeps the blank view hidden.
        assertEquals(View.GONE, OrderLists.page(orders).findViewById(R.id.fragmentNormalList_blackView).getVisibility());
        assertEquals(10, OrderLists.rows(orders).size());

        // A new session from the server is stored in the app, so the retry can succeed.
        IxdaVioApp.getApp().setSid(server.login(TestServer.PHONE));
        // the footer is redrawn on the next frame
        TestServer.waitFor(() -> {
            // Layout is redone on each poll so that the redrawn footer is bound.
            OrderLists.list(orders).measure(0, 0);
            OrderLists.list(orders).layout(0, 0, 480, 40000);
            return OrderLists.list(orders).findViewById(R.id.loadMore_failView).isShown();
        });
        View retry = OrderLists.list(orders).findViewById(R.id.loadMore_failView);
        // Climbs from the fail view to the list's direct child, the footer row, which is what gets
        // clicked.
        while (retry.getParent() != OrderLists.list(orders)) {
            retry = (View) retry.getParent();
        }
        TestServer.click(retry);
        OrderLists.list(orders).measure(0, 0);
        OrderLists.list(orders).layout(0, 0, 480, 40000);
        TestServer.waitFor(() -> OrderLists.rows(orders).size() == 13);
        assertEquals("2024060100905", OrderLists.rows(orders).get(12).getOrder_sn());
    }

    @Test
    public void anEmptyTabOffersToGoShopping() throws Exception {
        ShopServer server = TestServer.loggedIn();
        server.state().getJSONArray("orders").clear();
        // position is set to 2 first, so reading 0 afterwards shows that the empty view's click
        // changed it.
        MainActivity.position = 2;
        MyOrdersActivity orders = OrderLists.open(R.id.shop_waitFaId);
        View empty = OrderLists.page(orders).findViewById(R.id.fragmentNormalList_checkRelative);
        assertTrue(empty.isShown());
        // The go-shopping view sends the main screen back to its first page and closes the order
        // list.
        TestServer.click(empty);
        assertEquals(0, MainActivity.position);
        assertTrue(orders.isFinishing());
    }

    @Test
    public void anExpiredLoginShowsTheServersTextAndTheEmptyView() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // The tile's Intent is taken while the login still holds; the sessions are cleared only
        // before the list itself loads.
        Intent intent = ShopFragmentTest.tile(R.id.shop_orderId);
        server.state().getJSONObject("sessions").clear();
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class, intent).setup().get();
        TestServer.waitFor(() -> "登录已过期，请重新登录".equals(TestServer.toast()));
        // With the first page refused and no rows, the blank view shows, unlike after the failed
        // next page.
        assertEquals(View.VISIBLE, OrderLists.page(orders).findViewById(R.id.fragmentNormalList_blackView).getVisibility());
    }
}
