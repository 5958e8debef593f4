/*
 * Drives the goods detail page's spec and quantity popup against the local shop server, then
 * checks what the popup shows and what reaches the server's state. Each test logs in and opens a
 * goods detail activity. Most tests then open the popup with openSpecs and use pick or pickAndWait
 * to tap value labels. shown reads a TextView out of whatever popup is on screen. Cart checks read
 * the "cart" array of the server that loggedIn returned, so that server must be the one the app
 * talks to.
 */
package com.ixdavio.fragment.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavio.R;
import com.ixdavio.TestPictures;
import com.ixdavio.TestServer;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.goods.GoodsDetailActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** The spec and quantity popup of the goods detail page: add to cart, buy now. */
@RunWith(RobolectricTestRunner.class)
public class GoodDetailFragmentTest {

    /** 立即购买 on the page: the spec popup. */
    static void openSpecs(GoodsDetailActivity detail) throws Exception {
        TestServer.click(detail.findViewById(R.id.goodDetail_buyTv));
        // The wait ends only once the spec list is on screen and has bound its 礼盒 label, so a pick
        // made right after this finds the labels.
        TestServer.waitFor(() -> TestServer.shownView(R.id.goodsRule_recyclerviewId) != null
                && TestServer.visibleTexts(TestServer.shownView(R.id.goodsRule_recyclerviewId)).contains("礼盒"));
    }

    static String shown(int id) {
        // Casts whatever view is shown for the id to TextView, so callers must pass ids of text
        // views in the open popup.
        return ((TextView) TestServer.shownView(id)).getText().toString();
    }

    /** Taps a spec value label in the popup. */
    static void pick(String label) throws Exception {
        // The label is found by its text inside the spec list only. Callers that need the pick's
        // effect, such as a new stock line, wait for it themselves.
        TestServer.click(TestPictures.text(TestServer.shownView(R.id.goodsRule_recyclerviewId), label));
    }

    /**
     * Takes one value per spec row, size first and then packing. It returns once the choice line
     * has switched from its 请选择 prompt to 已选择, which the first test shows happens when both rows
     * have a value.
     */
    static void pickAndWait(String size, String pack) throws Exception {
        pick(size);
        pick(pack);
        TestServer.waitFor(() -> shown(R.id.goodsRule_chooseTv).startsWith("已选择"));
    }

    static JSONArray cart(ShopServer server) {
        // The state has no "cart" entry until something is added, so an empty array is returned
        // and size checks work before any add.
        JSONArray cart = server.state().getJSONArray("cart");
        return cart == null ? new JSONArray() : cart;
    }

    @Test
    public void chooseSpecsAndQuantityThenAddToTheCart() throws Exception {
        ShopServer server = TestServer.loggedIn();
        GoodsDetailActivity detail = GoodsDetailActivityTest.openFromHome("花漾玫瑰保湿面霜50g");
        openSpecs(detail);
        // Before any choice, the popup shows the goods' base price and total stock, and the choice
        // line lists each spec name followed by two spaces.
        assertEquals("¥69.00", shown(R.id.goodsRule_priceTv));
        assertEquals("库存 320", shown(R.id.goodsRule_stockTv));
        assertEquals("请选择：规格  包装  ", shown(R.id.goodsRule_chooseTv));
        assertEquals("(限购 5 件)", shown(R.id.goodsRule_limitNumberTv));

        pickAndWait("100g", "礼盒");
        // With both values picked, price and stock switch to that combination's own figures:
        // 129.00 and 25 instead of 69.00 and 320.
        assertEquals("¥129.00", shown(R.id.goodsRule_priceTv));
        assertEquals("库存 25", shown(R.id.goodsRule_stockTv));
        assertEquals("已选择：\"100g\"  \"礼盒\"  ", shown(R.id.goodsRule_chooseTv));

        // The counter starts at 1, so four taps reach the purchase limit of 5.
        for (int i = 0; i < 4; i++) {
            TestServer.click(TestServer.shownView(R.id.goodsRule_addRelative));
        }
        assertEquals("5", shown(R.id.goodsRule_numTv));
        // A fifth tap past the limit only shows the toast, and the counter stays at 5.
        TestServer.click(TestServer.shownView(R.id.goodsRule_addRelative));
        assertEquals("您已达到每日购买最大值哦~", TestServer.toast());
        assertEquals("5", shown(R.id.goodsRule_numTv));
        TestServer.click(TestServer.shownView(R.id.goodsRule_minusRelative));
        assertEquals("4", shown(R.id.goodsRule_numTv));

        // A successful add closes the popup, and the page's cart badge shows the number added.
        TestServer.click(TestServer.shownView(R.id.popupGoodRule_addCart));
        TestServer.waitFor(() -> "加入购物车成功".equals(TestServer.toast()));
        assertNull(TestServer.shownView(R.id.goodsRule_recyclerviewId));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.goodDetail_cartNumTv).getVisibility());
        assertEquals("4", ((TextView) detail.findViewById(R.id.goodDetail_cartNumTv)).getText().toString());
        // The server keeps one cart line with the user id, the goods id, the spec string of the
        // chosen values and the count.
        JSONObject line = cart(server).getJSONObject(0);
        assertEquals("10001", line.getString("uid"));
        assertEquals("1", line.getString("goods_id"));
        assertEquals("12,22", line.getString("spec"));
        assertEquals(4, line.getIntValue("goods_number"));
    }

    @Test
    public void theQuantityStaysWithinOneAndTheStockAndEverySpecMustBeChosen() throws Exception {
        ShopServer server = TestServer.loggedIn();
        GoodsDetailActivity detail = GoodsDetailActivityTest.open("1");
        openSpecs(detail);
        // At the starting count of 1, the minus tap is refused with a toast.
        TestServer.click(TestServer.shownView(R.id.goodsRule_minusRelative));
        assertEquals("不能再减了哦", TestServer.toast());
        pick("50g");
        // With only the size chosen, add to cart and buy now are both refused.
        TestServer.click(TestServer.shownView(R.id.popupGoodRule_addCart));
        assertEquals("请选择商品属性", TestServer.toast());
        TestServer.click(TestServer.shownView(R.id.popupGoodRule_buy));
        assertEquals("请选择商品属性", TestServer.toast());

        // 50g in a gift box is sold out
        pick("礼盒");
        TestServer.waitFor(() -> "库存 0".equals(shown(R.id.goodsRule_stockTv)));
        // At zero stock even the first plus tap is refused, and so is the add.
        TestServer.click(TestServer.shownView(R.id.goodsRule_addRelative));
        assertEquals("商品库存不足", TestServer.toast());
        TestServer.click(TestServer.shownView(R.id.popupGoodRule_addCart));
        assertEquals("商品库存不足", TestServer.toast());

        // a single 50g: 3 in stock, the counter stops there
        pick("单支");
        TestServer.waitFor(() -> "库存 3".equals(shown(R.id.goodsRule_stockTv)));
        // The counter is still 1 after the refused taps above. Two taps make 3, and the third is
        // refused, so the count ends equal to the stock.
        for (int i = 0; i < 3; i++) {
            TestServer.click(TestServer.shownView(R.id.goodsRule_addRelative));
        }
        assertEquals("商品库存不足", TestServer.toast());
        assertEquals("3", shown(R.id.goodsRule_numTv));
        assertEquals(0, cart(server).size());
    }

    @Test
    public void aFailedShareLinkRequestOfShareToEarnLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        TestServer.tapFailsAndEndsTheWait(server, GoodsDetailActivityTest.open("1").findViewById(R.id.goodDetail_saleTv));
    }

    @Test
    public void aRefusedAddShowsTheServersReasonAndKeepsThePopup() throws Exception {
        ShopServer server = TestServer.loggedIn();
        GoodsDetailActivity detail = GoodsDetailActivityTest.open("1");
        openSpecs(detail);
        pickAndWait("50g", "单支");
        // From 1, two taps make 3, the whole stock of this combination, so this add succeeds.
        TestServer.click(TestServer.shownView(R.id.goodsRule_addRelative));
        TestServer.click(TestServer.shownView(R.id.goodsRule_addRelative));
        TestServer.click(TestServer.shownView(R.id.popupGoodRule_addCart));
        TestServer.waitFor(() -> "加入购物车成功".equals(TestServer.toast()));

        // the cart holds all 3 there are; one more is refused by the server
        openSpecs(detail);
        pickAndWait("50g", "单支");
        // The second popup's own stock check passes, so the refusal comes from the server's reply.
        TestServer.click(TestServer.shownView(R.id.popupGoodRule_addCart));
        TestServer.waitFor(() -> "商品库存不足".equals(TestServer.toast()));
        // After a refused add the popup stays open, unlike after a successful one.
        assertTrue(TestServer.shownView(R.id.goodsRule_recyclerviewId) != null);
        assertEquals(3, cart(server).getJSONObject(0).getIntValue("goods_number"));
    }

    @Test
    public void buyNowOpensTheOrderWithTheGoodsSpecAndNumber() throws Exception {
        ShopServer server = TestServer.loggedIn();
        GoodsDetailActivity detail = GoodsDetailActivityTest.open("1");
        openSpecs(detail);
        pickAndWait("100g", "单支");
        // One tap from 1 gives the "number" extra of "2".
        TestServer.click(TestServer.shownView(R.id.goodsRule_addRelative));
        TestServer.click(TestServer.shownView(R.id.popupGoodRule_buy));
        // Buy now passes the goods id, count and spec as string extras, with flag 2.
        Intent order = GoodsDetailActivityTest.nextStarted();
        assertEquals("com.ixdavio.activity.order.CommitOrderActivity", order.getComponent().getClassName());
        assertEquals(2, order.getIntExtra("flag", 0));
        assertEquals("1", order.getStringExtra("goodId"));
        assertEquals("2", order.getStringExtra("number"));
        assertEquals("12,21", order.getStringExtra("spec"));
        assertNull(TestServer.shownView(R.id.goodsRule_recyclerviewId));
        // buying now leaves the cart as it was
        assertEquals(0, cart(server).size());
    }

    @Test
    public void aGoodsWithoutSpecsIsBoughtWithAnEmptySpec() throws Exception {
        TestServer.loggedIn();
        GoodsDetailActivity detail = GoodsDetailActivityTest.open("3");
        // Without specs there is no spec list to wait for, so the popup is opened from the page's
        // size row and the wait is on its buy button.
        TestServer.click(detail.findViewById(R.id.goodDetail_sizeChooseLinear));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodRule_buy) != null);
        assertEquals("库存 210", shown(R.id.goodsRule_stockTv));
        assertEquals(View.GONE, detail.findViewById(R.id.goodDetail_activityChooseLinear).getVisibility());
        TestServer.click(TestServer.shownView(R.id.popupGoodRule_buy));
        Intent order = GoodsDetailActivityTest.nextStarted();
        // The spec extra is the empty string, and the number is the starting 1.
        assertEquals("", order.getStringExtra("spec"));
        assertEquals("1", order.getStringExtra("number"));
    }

    @Test
    public void aSpecWithoutItsOwnPictureKeepsTheGoodsPicture() throws Exception {
        TestServer.loggedIn();
        GoodsDetailActivity detail = GoodsDetailActivityTest.open("1");
        openSpecs(detail);
        final ImageView img = (ImageView) TestServer.shownView(R.id.goodsRule_img);
        // The popup must first show the goods' own picture rather than the goods_null_img
        // placeholder, so the later check measures only what the pick changes.
        TestServer.waitFor(() -> img.getDrawable() != null && shadowOf(img.getDrawable()).getCreatedFromResId() != R.mipmap.goods_null_img);
        pickAndWait("100g", "单支");
        TestServer.waitFor(() -> true); // runs the main looper: Glide has drawn
        // After the pick the image must not fall back to the placeholder.
        assertNotEquals(R.mipmap.goods_null_img, shadowOf(img.getDrawable()).getCreatedFromResId());
    }
}
