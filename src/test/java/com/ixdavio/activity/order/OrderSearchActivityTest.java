/*
 * Drives the order search screen end to end under Robolectric against the test shop server. Each
 * server-backed test logs in, reaches the search screen the way a user does from the order list's
 * title-bar button, types words, taps the search button, then polls until the adapter holds the
 * expected rows. Rows are found through OrderLists.card by order number, and their buttons go
 * through the shared confirm-dialog helper. The checks therefore cover both what is shown and what
 * the server records. One test builds the goods adapter alone with no server, and one reaches the
 * pull-to-refresh callback by reflection.
 */
package com.ixdavio.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.adapter.order.OrdersSearchGoodsAdapter;
import com.ixdavio.entity.order.OrderSearchEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OrderSearchActivityTest {

    /** The search screen as the order list's search button opens it. */
    static OrderSearchActivity open() throws Exception {
        // The search button sits in the title bar of the order list that the 店铺 tab's order tile
        // opens, so that list is loaded first and the search intent is taken from what it starts.
        MyOrdersActivity orders = OrderLists.open(R.id.shop_orderId);
        TestServer.click(orders.findViewById(R.id.titleBar_rightImgRelativeId));
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderSearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OrderSearchActivity.class, intent).setup().get();
    }

    static int rows(OrderSearchActivity search) {
        // Counts the adapter's data rather than laid-out views, so waitFor can poll it until the
        // server's reply has filled the list.
        return ((BaseQuickAdapter<?, ?>) search.recyclerview.getAdapter()).getData().size();
    }

    static void find(OrderSearchActivity search, String words) throws Exception {
        search.editText.setText(words);
        TestServer.click(search.findViewById(R.id.goodSearch_rightTvRelativeId));
    }

    @Test
    public void ordersAreFoundByGoodsNameAndARowOpensItsDetail() throws Exception {
        TestServer.loggedIn();
        OrderSearchActivity search = open();
        find(search, "面霜");
        TestServer.waitFor(() -> rows(search) == 1);
        View card = OrderLists.card(search.recyclerview, "2024060100904");
        assertTrue(TestServer.visibleTexts(card).contains("交易成功"));
        TestServer.click(card);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is keyed by the order id, which differs from the order number the card was
        // found by.
        assertEquals("904", detail.getStringExtra("order_id"));
    }

    @Test
    public void aShippedOrderFoundIsReceivedThere() throws Exception {
        ShopServer server = TestServer.loggedIn();
        OrderSearchActivity search = open();
        find(search, "2024060100903");
        TestServer.waitFor(() -> rows(search) == 1);
        OrderLists.confirm(OrderLists.card(search.recyclerview, "2024060100903").findViewById(R.id.itemOrder_centerBtnId), "确定收到货吗?");
        TestServer.waitFor(() -> "收货成功".equals(TestServer.toast()));
        assertEquals("2", Checkout.order(server, "903").getString("shipping_status"));
    }

    @Test
    public void anOrderConfirmedAfterARowAboveWentLeavesTheOthers() throws Exception {
        TestServer.loggedIn();
        OrderSearchActivity search = open();
        find(search, "花漾");
        // Five orders match these words, so there are rows both above and below 903.
        TestServer.waitFor(() -> rows(search) == 5);
        TestServer.click(OrderLists.card(search.recyclerview, "2024060100901").findViewById(R.id.itemOrder_centerBtnId));
        // The 903 button is looked up while 901 is still listed, so its view was laid out before
        // the list shrank.
        View receive = OrderLists.card(search.recyclerview, "2024060100903").findViewById(R.id.itemOrder_centerBtnId);
        // 903 is asked about before 901's cancel comes back
        TestServer.shownView(R.id.dialog_positiveBtnId).performClick();
        receive.performClick();
        // Four rows means 901's cancel has come back and removed its row; 903's dialog is still
        // open and is confirmed only now.
        TestServer.waitFor(() -> rows(search) == 4);
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        TestServer.waitFor(() -> rows(search) == 3);
        // 903 is the row that went; 904 below it is still listed
        assertTrue(TestServer.visibleTexts(OrderLists.card(search.recyclerview, "2024060100904")).contains("交易成功"));
    }

    @Test
    public void nothingFoundShowsTheEmptyViewAndNoWordsAsksForThem() throws Exception {
        TestServer.loggedIn();
        OrderSearchActivity search = open();
        // Words of only spaces are refused at once: the toast is checked without waiting for any
        // reply.
        find(search, "   ");
        assertEquals("请输入订单信息", TestServer.toast());
        find(search, "面霜");
        TestServer.waitFor(() -> rows(search) == 1);
        find(search, "电视机");
        TestServer.waitFor(() -> search.blackView.getVisibility() == View.VISIBLE);
        // A search that finds nothing must also clear the row the previous search left.
        assertEquals(0, rows(search));
    }

    @Test
    public void foundGoodsListedWithoutAnOrderSideStillShow() {
        OrderSearchEntity.DataBean.GoodsListBean goods = new OrderSearchEntity.DataBean.GoodsListBean();
        goods.setGoods_name("花漾玫瑰保湿面霜50g");
        // No login or server is needed: the adapter gets one goods entry with only a name set, and
        // that name must appear among the laid-out texts.
        assertTrue(OrderLists.plainGoods(new OrdersSearchGoodsAdapter(new ArrayList<>(Collections.singletonList(goods)),
                RuntimeEnvironment.getApplication())).contains("花漾玫瑰保湿面霜50g"));
    }

    @Test
    public void aPullWithNoWordsAsksForThemAndStopsTheSpinner() throws Exception {
        TestServer.loggedIn();
        OrderSearchActivity search = open();
        // No real pull gesture is made; the listener the activity registered is read from
        // SwipeRefreshLayout's private field and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first, so the final check shows that the activity itself turned
        // it off.
        search.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(search.refreshLayout)).onRefresh();
        assertEquals("请输入订单信息", TestServer.toast());
        assertFalse(search.refreshLayout.isRefreshing());
    }
}
