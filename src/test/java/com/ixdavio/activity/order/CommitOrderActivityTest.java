/*
 * Drives CommitOrderActivity, the order confirm screen. It is reached from the cart, from a goods'
 * buy-now popup, or through Checkout.confirm with the cart's rec_ids. The tests check what the
 * screen shows from the server: the address, goods lines, totals, coupon count and balance. They
 * check that placing the order writes it to the server, empties the cart, finishes the screen and
 * starts PayOrderActivity. They check what leaving does: a buy-now order's one_step entry is
 * dropped, while a cart line stays. Further tests cover picking an address for a result, having no
 * address, stock below the asked number, a zero balance, and a failed load whose loading dialog
 * must still be dismissed.
 */
package com.ixdavio.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavio.R;
import com.ixdavio.TestPictures;
import com.ixdavio.TestServer;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.goods.GoodsDetailActivityTest;
import com.ixdavio.activity.shoppingcart.ShoppingCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CommitOrderActivityTest {

    static String shown(Activity activity, int id) {
        return Checkout.shown(activity, id);
    }

    @Test
    public void theCartsChosenGoodsAreConfirmedAndPlacedAsAnOrderToPay() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Two cart lines: goods 2 × 2 and goods 3 × 1.
        Checkout.addLine(server, "2", 2);
        Checkout.addLine(server, "3", 1);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // The cart fills in after loading, so more than 3 views means the rows are there. Tapping
        // the first checkbox in the list leads to both lines being ordered below.
        TestServer.waitFor(() -> TestPictures.views(cart.findViewById(R.id.shoppingCart_expandLvId), View.class).size() > 3);
        TestServer.click(TestPictures.views(cart.findViewById(R.id.shoppingCart_expandLvId), android.widget.CheckBox.class).get(0));
        TestServer.click(cart.findViewById(R.id.shoppingCart_gopayId));

        ActivityController<CommitOrderActivity> screen = Checkout.open(CommitOrderActivity.class, Checkout.next(CommitOrderActivity.class));
        CommitOrderActivity commit = screen.get();
        TestServer.waitFor(() -> shown(commit, R.id.commitOrder_payPriceTv).length() > 0);
        assertEquals("结算", TestServer.title(commit));
        // The address panel shows the recipient's name, phone and full address.
        assertEquals("[王小明, 13800000001, 广东省 广州市 天河区 体育西路100号]",
                TestServer.visibleTexts(commit.findViewById(R.id.commitOrder_addressChooseLinear)).toString());
        TestServer.waitFor(() -> TestServer.visibleTexts(commit.recyclerView).size() == 6);
        // ¥49.00 × 2 plus ¥99.00 × 1 makes ¥197.00, which is both the total and the amount to pay
        // while no coupon or balance is used.
        assertEquals("[花漾氨基酸洁面乳120ml, ¥49.00, x2, 花漾水润精华露30ml, ¥99.00, x1]",
                TestServer.visibleTexts(commit.recyclerView).toString());
        assertEquals("¥197.00", shown(commit, R.id.commitOrder_totalPriceTv));
        assertEquals("¥197.00", shown(commit, R.id.commitOrder_payPriceTv));
        assertEquals("9张", shown(commit, R.id.commitOrder_couponNumTv));
        assertEquals("¥1280.50", shown(commit, R.id.commitOrder_yuETv));
        // No balance is used, so the pay password field stays hidden.
        assertEquals(View.GONE, commit.pwdEt.getVisibility());

        TestServer.click(commit.commitBtn);
        Intent pay = Checkout.next(PayOrderActivity.class);
        // The order_id extra finds the new order in the server state. It is unpaid (pay_status
        // "0"), holds both goods, and the cart is empty afterwards.
        JSONObject order = Checkout.order(server, pay.getStringExtra("order_id"));
        assertEquals(order.getString("order_sn"), pay.getStringExtra("order_sn"));
        assertEquals("0", order.getString("pay_status"));
        assertEquals("197.00", order.getString("order_amount"));
        assertEquals("王小明", order.getString("consignee"));
        assertEquals(2, order.getJSONArray("goods_list").size());
        assertEquals(0, server.state().getJSONArray("cart").size());
        assertTrue(commit.isFinishing());
    }

    @Test
    public void buyNowConfirmsTheGoodsAndBackDropsTheOneStepOrder() throws Exception {
        ShopServer server = TestServer.loggedIn();
        GoodsDetailActivity detail = GoodsDetailActivityTest.open("1");
        TestServer.click(detail.findViewById(R.id.goodDetail_buyTv));
        // Waits until the spec popup lists "单支", so that its spec rows are there to tap.
        TestServer.waitFor(() -> TestServer.shownView(R.id.goodsRule_recyclerviewId) != null
                && TestServer.visibleTexts(TestServer.shownView(R.id.goodsRule_recyclerviewId)).contains("单支"));
        TestServer.click(TestPictures.text(TestServer.shownView(R.id.goodsRule_recyclerviewId), "100g"));
        TestServer.click(TestPictures.text(TestServer.shownView(R.id.goodsRule_recyclerviewId), "单支"));
        // Choosing 100g and 单支 gives ¥119.00, and one tap on add raises the number to 2 before
        // buying.
        TestServer.waitFor(() -> TestServer.visibleTexts(TestServer.shownView(R.id.goodsRule_priceTv)).contains("¥119.00"));
        TestServer.click(TestServer.shownView(R.id.goodsRule_addRelative));
        TestServer.click(TestServer.shownView(R.id.popupGoodRule_buy));

        CommitOrderActivity commit = Checkout.open(CommitOrderActivity.class, Checkout.next(CommitOrderActivity.class)).get();
        TestServer.waitFor(() -> TestServer.visibleTexts(commit.recyclerView).size() == 4);
        // ¥119.00 × 2 makes ¥238.00, and the buy-now line is kept in one_step.
        assertEquals("[花漾玫瑰保湿面霜50g, 100g 单支, ¥119.00, x2]", TestServer.visibleTexts(commit.recyclerView).toString());
        assertEquals("¥238.00", shown(commit, R.id.commitOrder_payPriceTv));
        assertEquals(1, server.state().getJSONArray("one_step").size());

        // Leaving through the title bar's back button drops the one_step entry.
        TestServer.click(commit.findViewById(R.id.titleBar_leftId));
        TestServer.waitFor(commit::isFinishing);
        assertEquals(0, server.state().getJSONArray("one_step").size());
    }

    @Test
    public void backFromACartOrderKeepsTheCart() throws Exception {
        ShopServer server = TestServer.loggedIn();
        CommitOrderActivity commit = Checkout.confirm(Checkout.addLine(server, "2", 1)).get();
        TestServer.click(commit.findViewById(R.id.titleBar_leftId));
        TestServer.waitFor(commit::isFinishing);
        // For a cart order, leaving keeps the line in the cart.
        assertEquals(1, server.state().getJSONArray("cart").size());
    }

    @Test
    public void theAddressPickedFromTheListIsTheOrdersAddress() throws Exception {
        ShopServer server = TestServer.loggedIn();
        ActivityController<CommitOrderActivity> screen = Checkout.confirm(Checkout.addLine(server, "2", 1));
        CommitOrderActivity commit = screen.get();
        TestServer.click(commit.findViewById(R.id.commitOrder_addressChooseLinear));
        // forResult pauses the confirm screen and returns the address list's request, which
        // carries flag 2.
        Intent pick = Checkout.forResult(screen);
        assertEquals("com.ixdavio.activity.address.AddressManagerActivity", pick.getComponent().getClassName());
        assertEquals(2, pick.getIntExtra("flag", 0));

        // Answers RESULT_OK with address_id "2" without running the list. The screen shows that
        // address, and the placed order uses it.
        Checkout.result(screen, pick, Activity.RESULT_OK, new Intent().putExtra("address_id", "2"));
        TestServer.waitFor(() -> "王大明".equals(shown(commit, R.id.itemAddressManager_nameId)));
        assertEquals("广东省 深圳市 南山区 科技园路8号", shown(commit, R.id.itemAddressManager_addressTvId));
        TestServer.click(commit.commitBtn);
        Intent pay = Checkout.next(PayOrderActivity.class);
        assertEquals("2", Checkout.order(server, pay.getStringExtra("order_id")).getString("address_id"));
    }

    @Test
    public void withoutAnAddressTheOrderAsksForOne() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Empties the addresses so that the screen shows its no-address panel.
        server.state().getJSONArray("addresses").clear();
        CommitOrderActivity commit = Checkout.confirm(Checkout.addLine(server, "2", 1)).get();
        assertTrue(commit.findViewById(R.id.commitOrder_addressNoneLinear).isShown());
        assertFalse(commit.findViewById(R.id.commitOrder_addressHaveLinear).isShown());
        // Submitting without an address toasts and places no order.
        TestServer.click(commit.commitBtn);
        assertEquals("请选择收货地址", TestServer.toast());
        assertEquals(0, Checkout.placed(server).size());
    }

    @Test
    public void goodsOverTheStockCannotBeSubmitted() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Asks for 3 units of goods 1 in a spec, while the first spec entry's stock is set to 2.
        // Loading the screen then toasts the spec's labels with the stock warning and disables
        // submit.
        String recId = Checkout.addLine(server, "1", "11,21", "50g 单支", "¥69.00", 3);
        JSONArray attrs = server.state().getJSONArray("goods_details").getJSONObject(0).getJSONArray("attrs");
        attrs.getJSONObject(0).put("number", 2);
        CommitOrderActivity commit = Checkout.confirm(recId).get();
        assertEquals("50g 单支 商品库存不足", TestServer.toast());
        assertFalse(commit.commitBtn.isEnabled());
    }

    @Test
    public void aBalanceOfZeroCannotBeUsed() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // A zero balance is answered with a toast when the balance row is tapped.
        Checkout.profile(server).put("user_money", "0.00");
        ActivityController<CommitOrderActivity> screen = Checkout.confirm(Checkout.addLine(server, "2", 1));
        TestServer.click(screen.get().findViewById(R.id.commitOrder_yuELinear));
        assertEquals("您当前余额为零", TestServer.toast());
    }

    @Test
    public void aFailedCheckLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommitOrderActivity.class).putExtra("goodId", Checkout.addLine(server, "2", 1));
        // The dialog from before opening, kept so the wait below can tell the screen's own dialog
        // from earlier ones.
        final Dialog before = ShadowDialog.getLatestDialog();
        // Stops the server so that the screen's load fails.
        server.stop();
        Checkout.open(CommitOrderActivity.class, intent);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // After the failure, the loading dialog must no longer be showing.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
