/*
 * Drives ApplyAfterSaleActivity as an order's detail opens it, then reads the server's after_sales
 * list to check what was filed. The open helper opens the detail through OrderDetailActivityTest
 * and taps either the whole-order refund button or one goods row's return button. It then builds
 * the after-sale screen from the Intent the detail started and waits until the amount shows.
 * reason confirms a row of the reason wheel, and application returns the last request in the
 * server state. The tests cover a received goods returned with a count, amount, reason, note and
 * photo; a paid, unshipped order refunded in full; and the detail afterwards showing 售后 with its
 * button disabled.
 */
package com.ixdavio.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavio.R;
import com.ixdavio.TestPictures;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kankan.wheel.widget.WheelView;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ApplyAfterSaleActivityTest {

    /** The after-sale screen the order's detail opens (its refund button, or a goods' return), once loaded. */
    static ApplyAfterSaleActivity open(int tileId, String orderSn, int goodsRow) throws Exception {
        OrderDetailActivity detail = OrderDetailActivityTest.open(tileId, orderSn).get();
        // A negative goodsRow picks the order-level refund button, and 0 or more picks that goods
        // row's own return button.
        TestServer.click(goodsRow < 0 ? detail.backBtn
                : OrderDetailActivityTest.goodsRow(detail, goodsRow).findViewById(R.id.itemOrderDetail_backBtn));
        TestServer.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ApplyAfterSaleActivity apply = Robolectric.buildActivity(ApplyAfterSaleActivity.class, intent).setup().get();
        // Waits for a non-empty amount so that callers get the screen with the order loaded.
        TestServer.waitFor(() -> apply.moneyTv.getText().length() > 0);
        return apply;
    }

    /** The reason wheel turned to that row and confirmed. */
    static void reason(ApplyAfterSaleActivity apply, int row) throws Exception {
        // The wheel is set directly instead of scrolled, and the popup's confirm button then puts
        // that row's reason on the screen.
        TestServer.click(apply.findViewById(R.id.applyAfterSale_reasonLinear));
        ((WheelView) TestServer.shownView(R.id.id_reason)).setCurrentItem(row);
        TestServer.click(TestServer.shownView(R.id.popupPickerReason_confirm));
    }

    /** The newest after-sale request (the seed has the shop's earlier ones). */
    static JSONObject application(ShopServer server) {
        JSONArray all = server.state().getJSONArray("after_sales");
        // The last entry is taken as the newest request, the one the test just filed.
        return all.getJSONObject(all.size() - 1);
    }

    @Test
    public void aReceivedGoodsIsReturnedWithTheCountAmountReasonAndPhotoShown() throws Exception {
        ShopServer server = TestServer.loggedIn();
        ApplyAfterSaleActivity apply = open(R.id.shop_orderDoneId, "2024060100904", 0);
        assertEquals("申请售后", TestServer.title(apply));
        // A goods return shows the count stepper. The count starts at the 2 bought, at ¥69.00
        // each, so the amount starts at ¥138.00.
        assertTrue(apply.goodCountLinear.isShown());
        assertEquals("2", apply.goodNumTv.getText().toString());
        assertEquals("¥138.00", apply.moneyTv.getText().toString());
        TestServer.click(apply.findViewById(R.id.applyAfterSale_add));
        // The count cannot go above the 2 bought. Reducing it to 1 makes the amount ¥69.00, and
        // adding one back restores ¥138.00.
        assertEquals("不能再加了", TestServer.toast());
        TestServer.click(apply.findViewById(R.id.applyAfterSale_reduce));
        assertEquals("1", apply.goodNumTv.getText().toString());
        assertEquals("¥69.00", apply.moneyTv.getText().toString());
        TestServer.click(apply.findViewById(R.id.applyAfterSale_add));
        assertEquals("¥138.00", apply.moneyTv.getText().toString());
        // Leaves the count at 1 for the request that follows.
        TestServer.click(apply.findViewById(R.id.applyAfterSale_reduce));

        reason(apply, 2);
        assertEquals("商品质量问题", apply.reasonTv.getText().toString());
        apply.explanEt.setText("瓶口漏液");
        // The counter shows the typed length over the 200 limit, and the note is 4 characters.
        assertEquals("4 / 200", apply.explanLeftTv.getText().toString());

        // Writes an 800x600 image for the picker to find, and grants the storage permissions the
        // photo chooser needs.
        TestPictures.photo("leak.png", 800, 600);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView photos = apply.findViewById(R.id.applyAfterSale_imgRecyclerView);
        // Robolectric does not lay views out by itself, so the RecyclerView is measured and laid
        // out to give it a child at position 0 to tap.
        photos.measure(0, 0);
        photos.layout(0, 0, 480, 400);
        TestServer.click(photos.getChildAt(0));
        ListView sources = (ListView) TestServer.shownView(R.id.pictureChoose_listView);
        assertEquals("从相册选择", sources.getAdapter().getItem(1));
        // Item 1 is choosing from the album. After pickTheOnlyPhoto answers that pick, the adapter
        // holds 2 items, one more than before.
        sources.performItemClick(sources.getChildAt(1), 1, 1);
        TestPictures.pickTheOnlyPhoto(apply);
        assertEquals(2, photos.getAdapter().getItemCount());

        TestServer.click(apply.findViewById(R.id.applyAfterSale_commitTv));
        Intent success = Checkout.next(PaySuccessActivity.class);
        // The success screen gets flag 3, and its extras match the request: its back_id, goods "1"
        // and shipping status "2" for this received order.
        assertEquals(3, success.getIntExtra("flag", 0));
        JSONObject back = application(server);
        assertEquals(back.getString("back_id"), success.getStringExtra("back_id"));
        assertEquals("1", success.getStringExtra("goods_id"));
        assertEquals("2", success.getStringExtra("shipping_status"));
        // back_type "1" is this goods return. The refund is 69.00 for one unit, and the request
        // carries one image.
        assertEquals("1", back.getString("back_type"));
        assertEquals("2024060100904", back.getString("order_sn"));
        assertEquals("0", back.getString("whosbuyer"));
        assertEquals("69.00", back.getString("refund_money"));
        assertEquals("1", back.getJSONArray("goods").getJSONObject(0).getString("back_goods_number"));
        assertEquals("商品质量问题", back.getString("back_reason"));
        assertEquals("瓶口漏液", back.getString("back_postscript"));
        assertEquals(1, back.getJSONArray("imgs").size());
        assertTrue(apply.isFinishing());
    }

    @Test
    public void aPaidOrderIsRefundedWholeBeforeShipment() throws Exception {
        ShopServer server = TestServer.loggedIn();
        ApplyAfterSaleActivity apply = open(R.id.shop_waitFaId, "2024060100902", -1);
        // A whole-order refund hides the count stepper.
        assertFalse(apply.goodCountLinear.isShown());
        // paid 80.00 and 10.00 of the balance
        assertEquals("¥90.00", apply.moneyTv.getText().toString());
        TestServer.click(apply.findViewById(R.id.applyAfterSale_commitTv));
        // Submitting without a reason is refused with a toast.
        assertEquals("请选择退换原因", TestServer.toast());

        reason(apply, 0);
        TestServer.click(apply.findViewById(R.id.applyAfterSale_commitTv));
        Intent success = Checkout.next(PaySuccessActivity.class);
        assertEquals("0", success.getStringExtra("shipping_status"));
        JSONObject back = application(server);
        // This whole-order refund before shipment is filed as back_type "4", for the 90.00 paid.
        assertEquals("4", back.getString("back_type"));
        assertEquals("90.00", back.getString("refund_money"));
        assertEquals("不想要了", back.getString("back_reason"));

        // the order's detail now shows the after-sale, which can't be asked for again
        OrderDetailActivity detail = OrderDetailActivityTest.open(R.id.shop_waitFaId, "2024060100902").get();
        // A newly opened detail for the same order shows 售后 on its order-level button, and that
        // button is disabled.
        TestServer.waitFor(() -> "售后".equals(detail.backTv.getText().toString()));
        assertFalse(detail.backBtn.isEnabled());
    }

    @Test
    public void aGoodsAskedBackShowsItsAfterSaleInTheDetail() throws Exception {
        ShopServer server = TestServer.loggedIn();
        ApplyAfterSaleActivity apply = open(R.id.shop_waitShouId, "2024060100903", 0);
        reason(apply, 1);
        TestServer.click(apply.findViewById(R.id.applyAfterSale_commitTv));
        Checkout.next(PaySuccessActivity.class);

        OrderDetailActivity detail = OrderDetailActivityTest.open(R.id.shop_waitShouId, "2024060100903").get();
        View first = OrderDetailActivityTest.goodsRow(detail, 0);
        // The returned goods' row carries the after-sale label, and its own return button is
        // disabled.
        assertEquals("售后", OrderLists.text(first, R.id.itemOrderDetail_backTv));
        assertFalse(first.findViewById(R.id.itemOrderDetail_backBtn).isEnabled());
        assertEquals("2024060100903", application(server).getString("order_sn"));
    }
}
