/*
 * Exercises the shopping cart screen against the in-process shop server. Checkout.addLine puts
 * lines into the server's cart state, open() builds the screen, and row() finds a group or goods
 * row by the text it shows. tickGoods and tickGroup press the row checkboxes. total() joins the
 * price and checkout-button texts into one string. cartOnServer reads the server's cart array
 * back, so each action on the screen can be checked against the server. The tests cover totals,
 * single-group checkout, editing amounts within stock, deletion, sold-out lines, pull-to-refresh
 * and the empty and refused cases.
 */
package com.ixdavio.activity.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestPictures;
import com.ixdavio.TestServer;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.goods.GoodsDetailActivityTest;
import com.ixdavio.activity.order.Checkout;
import com.ixdavio.activity.order.CommitOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import shopserver.ShopServer;

/**
 * The tall screen qualifier gives the expandable list room to lay out every group and goods row at
 * once, because row() only scans children that exist.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShoppingCartActivityTest {

    /** The cart as the goods page and the 我的 tab open it (no extras), once it has answered. */
    static ShoppingCartActivity open(Intent intent) throws Exception {
        final ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, intent).setup().get();
        // The first wait ends when the total-price view is not shown or when the list has child
        // rows, which covers both an empty cart and a filled one.
        TestServer.waitFor(() -> !cart.findViewById(R.id.shoppingCart_totalPriceId).isShown()
                || cart.expandableLv.getChildCount() > 0);
        TestServer.waitFor(() -> true);
        return cart;
    }

    static ShoppingCartActivity open() throws Exception {
        return open(new Intent());
    }

    /** The list row (group or goods) that shows this text. */
    static View row(ShoppingCartActivity cart, String text) {
        // Only the list's current children are scanned. A row not laid out is not found and null
        // is returned, so callers compare against null to see a row appear or disappear.
        ViewGroup list = cart.expandableLv;
        for (int i = 0; i < list.getChildCount(); i++) {
            for (TextView tv : TestPictures.views(list.getChildAt(i), TextView.class)) {
                if (text.equals(tv.getText().toString())) {
                    // The matching text may sit anywhere inside the row, so the direct child of
                    // the list is returned and its own views can be looked up by id.
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    static void tickGoods(ShoppingCartActivity cart, String name) throws Exception {
        TestServer.click(row(cart, name).findViewById(R.id.item_shopcart_child_checkBox));
    }

    static void tickGroup(ShoppingCartActivity cart, String group) throws Exception {
        TestServer.click(row(cart, group).findViewById(R.id.item_shopcart_group_checkBox));
    }

    static String total(ShoppingCartActivity cart) {
        // Joins the price text and the button text with a space. For example, ¥98.00 and 结算(1)
        // give "¥98.00 结算(1)", so one assert covers both the sum and the ticked count.
        return cart.totalPrice.getText() + " " + cart.goPay.getText();
    }

    static JSONArray cartOnServer(ShopServer server) {
        JSONArray cart = server.state().getJSONArray("cart");
        // A server state with no cart key reads as an empty array, so callers can use size() and
        // getJSONObject without a null check.
        return cart == null ? new JSONArray() : cart;
    }

    @Test
    public void theGoodsPagesCartShowsWhatWasAdded() throws Exception {
        ShopServer server = TestServer.loggedIn();
        GoodsDetailActivity detail = GoodsDetailActivityTest.open("3");
        // The spec popup is opened from the goods page, and its add-to-cart button is waited for
        // before it is pressed.
        TestServer.click(detail.findViewById(R.id.goodDetail_sizeChooseLinear));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodRule_addCart) != null);
        TestServer.click(TestServer.shownView(R.id.popupGoodRule_addCart));
        TestServer.waitFor(() -> "加入购物车成功".equals(TestServer.toast()));
        TestServer.click(detail.findViewById(R.id.goodDetail_shopcartId));

        // The cart is opened with the intent the goods page's cart button started, so it gets the
        // same extras that page sends.
        ShoppingCartActivity cart = open(Checkout.next(ShoppingCartActivity.class));
        assertEquals("购物车", TestServer.title(cart));
        View goods = row(cart, "花漾水润精华露30ml");
        assertEquals("[花漾水润精华露30ml, ¥99.00, x1, 删除]", TestServer.visibleTexts(goods).toString());
        assertTrue(row(cart, "特抱抱") != null);
        // Nothing is ticked on a freshly opened cart, so the total is zero with count 0 even
        // though the line exists on the server.
        assertEquals("¥0.00 结算(0)", total(cart));
        assertEquals(1, cartOnServer(server).size());
    }

    @Test
    public void tickedGoodsAreTotalledAndCheckedOutByTheirRecIds() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Three lines are added: goods 2 twice, goods 1 with an explicit spec, label and price,
        // and goods 5. The returned strings are rec ids, which are kept to check what checkout
        // sends.
        String first = Checkout.addLine(server, "2", 2);
        String second = Checkout.addLine(server, "1", "12,21", "100g 单支", "¥119.00", 1);
        Checkout.addLine(server, "5", 1);
        ShoppingCartActivity cart = open();
        TestServer.click(cart.goPay);
        // Pressing checkout with nothing ticked only shows a toast.
        assertEquals("您还没有选择宝贝哦", TestServer.toast());

        tickGoods(cart, "花漾氨基酸洁面乳120ml");
        assertEquals("¥98.00 结算(1)", total(cart));
        tickGoods(cart, "花漾玫瑰保湿面霜50g");
        // The second ticked line adds its price: 98.00 + 119.00 = 217.00, with count 2.
        assertEquals("¥217.00 结算(2)", total(cart));
        // A line added with a spec label shows that label in its size field.
        assertEquals("100g 单支", ((TextView) row(cart, "花漾玫瑰保湿面霜50g").findViewById(R.id.item_shopcart_child_goods_size)).getText().toString());

        TestServer.click(cart.goPay);
        Intent order = Checkout.next(CommitOrderActivity.class);
        // The order screen gets the ticked lines' rec ids, joined by commas in the order they were
        // added, plus flag 1.
        assertEquals(first + "," + second, order.getStringExtra("goodId"));
        assertEquals(1, order.getIntExtra("flag", 1));
    }

    @Test
    public void onlyOneGroupIsOrderedAtATime() throws Exception {
        ShopServer server = TestServer.loggedIn();
        Checkout.addLine(server, "2", 1);
        Checkout.addLine(server, "5", 1);
        String diamond = Checkout.addLine(server, "14", 1);
        ShoppingCartActivity cart = open();
        assertTrue(row(cart, "钻石共享") != null);

        // Ticking a group ticks every goods in it, and its two lines give count 2.
        tickGroup(cart, "特抱抱");
        assertTrue(((CheckBox) row(cart, "花漾补水面膜10片装").findViewById(R.id.item_shopcart_child_checkBox)).isChecked());
        assertEquals("¥94.00 结算(2)", total(cart));

        tickGoods(cart, "山野小食坚果礼盒");
        // Ticking goods in a second group while the first is chosen shows the toast and drops the
        // first group's ticks. Only the new line stays, at 98.00 with count 1.
        assertEquals("钻石共享与特抱抱商品需分开下单哦~", TestServer.toast());
        assertFalse(((CheckBox) row(cart, "花漾氨基酸洁面乳120ml").findViewById(R.id.item_shopcart_child_checkBox)).isChecked());
        assertEquals("¥98.00 结算(1)", total(cart));

        TestServer.click(cart.goPay);
        // Checkout sends just the goods 14 line's rec id, because its group is the only one still
        // ticked.
        assertEquals(diamond, Checkout.next(CommitOrderActivity.class).getStringExtra("goodId"));
    }

    @Test
    public void editChangesTheNumberOnTheServerWithinItsStock() throws Exception {
        ShopServer server = TestServer.loggedIn();
        Checkout.addLine(server, "1", "11,21", "50g 单支", "¥69.00", 2);
        ShoppingCartActivity cart = open();
        tickGoods(cart, "花漾玫瑰保湿面霜50g");
        // The group header is found by its 编辑 text. After the click, the same button reads 完成 and
        // the goods row shows its editing block.
        TestServer.click(row(cart, "编辑").findViewById(R.id.item_shopcart_group_editBtn));
        View goods = row(cart, "花漾玫瑰保湿面霜50g");
        assertEquals(View.VISIBLE, goods.findViewById(R.id.item_shopcart_child_edit_goods_data).getVisibility());
        assertEquals("完成", ((TextView) row(cart, "完成").findViewById(R.id.item_shopcart_group_editBtn)).getText().toString());

        TestServer.click(goods.findViewById(R.id.item_shopcart_child_add));
        // Adding one to the 69.00 line of two units makes three, and 3 × 69.00 = 207.00. The wait
        // is on the total because the change goes to the server first.
        TestServer.waitFor(() -> "¥207.00 结算(1)".equals(total(cart)));
        assertEquals(3, cartOnServer(server).getJSONObject(0).getIntValue("goods_number"));
        assertEquals("3", ((TextView) row(cart, "花漾玫瑰保湿面霜50g").findViewById(R.id.item_shopcart_child_goods_Num_edit)).getText().toString());

        // 50g single: only 3 in stock
        TestServer.click(row(cart, "花漾玫瑰保湿面霜50g").findViewById(R.id.item_shopcart_child_add));
        TestServer.waitFor(() -> "商品库存不足".equals(TestServer.toast()));
        // The refused add leaves the server amount at 3.
        assertEquals(3, cartOnServer(server).getJSONObject(0).getIntValue("goods_number"));

        TestServer.click(row(cart, "花漾玫瑰保湿面霜50g").findViewById(R.id.item_shopcart_child_reduce));
        // Each reduce steps down one unit, giving 2 × 69.00 = 138.00 and then 1 × 69.00 = 69.00.
        TestServer.waitFor(() -> "¥138.00 结算(1)".equals(total(cart)));
        TestServer.click(row(cart, "花漾玫瑰保湿面霜50g").findViewById(R.id.item_shopcart_child_reduce));
        TestServer.waitFor(() -> "¥69.00 结算(1)".equals(total(cart)));
        assertEquals(1, cartOnServer(server).getJSONObject(0).getIntValue("goods_number"));
        // At one unit a further reduce only shows a toast, which is read right after the click
        // without waiting.
        TestServer.click(row(cart, "花漾玫瑰保湿面霜50g").findViewById(R.id.item_shopcart_child_reduce));
        assertEquals("宝贝不能再减少了哦", TestServer.toast());
    }

    @Test
    public void aRefusedDecreaseKeepsTheNumberThatIsTotalled() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // 50g single: 3 in stock, 5 in the cart
        Checkout.addLine(server, "1", "11,21", "50g 单支", "¥69.00", 5);
        ShoppingCartActivity cart = open();
        TestServer.click(row(cart, "编辑").findViewById(R.id.item_shopcart_group_editBtn));
        // The server answers this reduce with 商品库存不足 and keeps the line at 5.
        TestServer.click(row(cart, "花漾玫瑰保湿面霜50g").findViewById(R.id.item_shopcart_child_reduce));
        TestServer.waitFor(() -> "商品库存不足".equals(TestServer.toast()));
        assertEquals(5, cartOnServer(server).getJSONObject(0).getIntValue("goods_number"));
        tickGoods(cart, "花漾玫瑰保湿面霜50g");
        // The ticked total uses the amount that was kept, 5 × 69.00 = 345.00, not the 4 the button
        // asked for.
        assertEquals("¥345.00 结算(1)", total(cart));
    }

    @Test
    public void aDeletedGoodsLeavesTheCartAfterAskingAndTheLastLeavesItEmpty() throws Exception {
        ShopServer server = TestServer.loggedIn();
        Checkout.addLine(server, "1", "12,21", "100g 单支", "¥119.00", 1);
        String kept = Checkout.addLine(server, "5", 1);
        ShoppingCartActivity cart = open();
        TestServer.click(row(cart, "花漾玫瑰保湿面霜50g").findViewById(R.id.item_shopcart_child_del_goods));
        // The negative button dismisses the confirmation dialog, so both lines stay on the server.
        TestServer.click(TestServer.shownView(R.id.dialog_negativeBtnId));
        assertEquals(2, cartOnServer(server).size());

        TestServer.click(row(cart, "花漾玫瑰保湿面霜50g").findViewById(R.id.item_shopcart_child_del_goods));
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        // The wait is for the row to disappear. After that, the server holds only the goods 5
        // line, which is matched by the rec id kept from addLine.
        TestServer.waitFor(() -> row(cart, "花漾玫瑰保湿面霜50g") == null);
        assertEquals(1, cartOnServer(server).size());
        assertEquals(kept, cartOnServer(server).getJSONObject(0).getString("rec_id"));
        // A line added with the short addLine form shows an empty size text.
        assertEquals("", ((TextView) row(cart, "花漾补水面膜10片装").findViewById(R.id.item_shopcart_child_goods_size)).getText().toString());

        TestServer.click(row(cart, "花漾补水面膜10片装").findViewById(R.id.item_shopcart_child_del_goods));
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        // Deleting the last line swaps the list for the empty view.
        TestServer.waitFor(() -> cart.findViewById(R.id.shoppingCart_blackId).isShown());
        assertEquals(0, cartOnServer(server).size());
    }

    @Test
    public void soldOutGoodsAreClearedTogetherAndTheOtherGroupsStillTakeTurns() throws Exception {
        ShopServer server = TestServer.loggedIn();
        Checkout.addLine(server, "2", 1);
        String diamond = Checkout.addLine(server, "14", 1);
        Checkout.addLine(server, "1", "11,22", "50g 礼盒", "¥79.00", 1);
        ShoppingCartActivity cart = open();
        // A sold-out line hides its checkbox as INVISIBLE, so it keeps its space, and shows 商品已售罄
        // in its size field. Its 失效商品 group has no checkbox at all (GONE).
        View soldOut = row(cart, "花漾玫瑰保湿面霜50g");
        assertEquals(View.INVISIBLE, soldOut.findViewById(R.id.item_shopcart_child_checkBox).getVisibility());
        assertEquals("商品已售罄", ((TextView) soldOut.findViewById(R.id.item_shopcart_child_goods_size)).getText().toString());
        assertEquals(View.GONE, row(cart, "失效商品").findViewById(R.id.item_shopcart_group_checkBox).getVisibility());

        // 全选: the groups ticked in turn, the last one keeps the choice; the sold-out line stays out
        TestServer.click(cart.allCheckBox);
        assertFalse(((CheckBox) row(cart, "花漾氨基酸洁面乳120ml").findViewById(R.id.item_shopcart_child_checkBox)).isChecked());
        assertEquals("¥98.00 结算(1)", total(cart));
        // Checkout sends the single ticked line, which is the goods 14 line.
        TestServer.click(cart.goPay);
        assertEquals(diamond, Checkout.next(CommitOrderActivity.class).getStringExtra("goodId"));

        // The clear link is found by its text inside the 失效商品 group row.
        TestServer.click(TestPictures.text(row(cart, "失效商品"), "清除失效商品"));
        TestServer.waitFor(() -> row(cart, "失效商品") == null);
        // Clearing removes only the sold-out line, and the two other lines stay on the server.
        assertEquals(2, cartOnServer(server).size());

        // the groups left keep their places in the choice
        tickGoods(cart, "花漾氨基酸洁面乳120ml");
        // After the clear, ticking goods in a second group still gives the same refusal and leaves
        // one line ticked.
        tickGoods(cart, "山野小食坚果礼盒");
        assertEquals("钻石共享与特抱抱商品需分开下单哦~", TestServer.toast());
        assertEquals("¥98.00 结算(1)", total(cart));
    }

    @Test
    public void aFailedClearOfSoldOutGoodsEndsTheWait() throws Exception {
        ShopServer server = TestServer.loggedIn();
        Checkout.addLine(server, "1", "11,22", "50g 礼盒", "¥79.00", 1);
        final ShoppingCartActivity cart = open();
        // The 失效商品 row must exist before its clear link is looked up inside it.
        TestServer.waitFor(() -> row(cart, "失效商品") != null);
        TestServer.tapFailsAndEndsTheWait(server, TestPictures.text(row(cart, "失效商品"), "清除失效商品"));
    }

    @Test
    public void pullToRefreshShowsTheCartAsTheServerHasItNow() throws Exception {
        ShopServer server = TestServer.loggedIn();
        Checkout.addLine(server, "2", 1);
        ShoppingCartActivity cart = open();
        // This line is added after the screen has opened, so it can only show up through the
        // refresh below.
        Checkout.addLine(server, "5", 3);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection and called directly, in place of a pull gesture. setRefreshing(true) first
        // puts the layout in the refreshing state that the reload must clear.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        cart.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(cart.refreshLayout)).onRefresh();
        TestServer.waitFor(() -> row(cart, "花漾补水面膜10片装") != null);
        // The reloaded row shows the new amount of three.
        assertEquals("x3", ((TextView) row(cart, "花漾补水面膜10片装").findViewById(R.id.item_shopcart_child_goods_buyNum)).getText().toString());
        // Once the reload has answered, the spinner is off again.
        assertFalse(cart.refreshLayout.isRefreshing());
    }

    @Test
    public void anEmptyCartShowsTheEmptyViewWhoseButtonGoesBack() throws Exception {
        TestServer.loggedIn();
        ShoppingCartActivity cart = open();
        TestServer.waitFor(() -> cart.findViewById(R.id.shoppingCart_blackId).isShown());
        // The cart block is hidden whenever the empty view shows.
        assertFalse(cart.findViewById(R.id.ll_cart).isShown());
        TestServer.click(cart.findViewById(R.id.shoppingCart_goLookRelative));
        // The go-look button finishes the activity.
        assertTrue(cart.isFinishing());
    }

    @Test
    public void aRefusedListShowsTheServersReasonAndTheEmptyView() throws Exception {
        TestServer.loggedIn();
        // Replacing the session id after login makes the cart request come back with the
        // expired-login text.
        IxdaVioApp.getApp().setSid("expired");
        ShoppingCartActivity cart = open();
        TestServer.waitFor(() -> "登录已过期，请重新登录".equals(TestServer.toast()));
        assertTrue(cart.findViewById(R.id.shoppingCart_blackId).isShown());
        // No group row is built from the refused answer.
        assertNull(row(cart, "特抱抱"));
    }
}
