/*
 * Tests the VIP goods screen opened from the 我的 tab's slots, borrowing VipShareActivityTest's
 * helpers for the tile intent, grid cells, popup texts and the server cart. open() waits until a
 * known goods name is shown. atTheEnd scrolls to the last adapter position so the footer and the
 * last goods can be read. The tests check paging, the spec popup adding to the cart and changing
 * the bottom price figures, an empty forum and a failed spec request. One test builds
 * GoodZuanshiRulesAdapter on its own to check that a spec row shows without a header.
 */
package com.ixdavio.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixdavio.R;
import com.ixdavio.TestPictures;
import com.ixdavio.TestServer;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.adapter.good.GoodZuanshiRulesAdapter;
import com.ixdavio.entity.good.GoodRuleEntity;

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
public class VipGoodsActivityTest {

    /** A forum's goods as the 我的 tab's first VIP slot (钻石精选) opens them, once they show. */
    private static VipGoodsActivity open() throws Exception {
        final VipGoodsActivity goods = Robolectric.buildActivity(VipGoodsActivity.class,
                VipShareActivityTest.mineTile(R.id.mine_zuanshiJingId)).setup().get();
        TestServer.waitFor(() -> TestServer.visibleTexts(goods.recyclerView).contains("花漾玫瑰保湿面霜50g"));
        return goods;
    }

    private static List<String> atTheEnd(VipGoodsActivity goods) {
        // The scroll runs on every call, so calling this inside a wait keeps the end of the list
        // on screen while later pages arrive.
        goods.recyclerView.scrollToPosition(goods.recyclerView.getAdapter().getItemCount() - 1);
        return TestServer.visibleTexts(goods.recyclerView);
    }

    @Test
    public void theForumsGoodsComeTwoByTwoTenAPageAndOpenTheirDetail() throws Exception {
        TestServer.loggedIn();
        final VipGoodsActivity goods = open();
        assertEquals("钻石精选", TestServer.title(goods));
        // Before anything is added, the sum reads 0.00 and the second figure reads 299.00.
        assertEquals("0.00", goods.bottomPriceTv.getText().toString());
        assertEquals("299.00", goods.bottomLimitPriceTv.getText().toString());
        TestServer.waitFor(() -> atTheEnd(goods).contains("没有更多了"));
        // Twelve goods plus one footer row, which shows 没有更多了 after the last page.
        assertEquals(12 + 1, goods.recyclerView.getAdapter().getItemCount());
        assertTrue(atTheEnd(goods).contains("贝贝熊婴儿湿巾80抽"));

        TestServer.click(VipShareActivityTest.cell(goods.recyclerView, "贝贝熊婴儿湿巾80抽"));
        Intent detail = shadowOf(goods).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("13", detail.getStringExtra("goods_id"));
        // Goods opened from here carry flag 3 as well as their id.
        assertEquals(3, detail.getIntExtra("flag", 0));

        TestServer.click(goods.findViewById(R.id.vipShare_bottomId));
        Intent cart = shadowOf(goods).getNextStartedActivity();
        // The cart class is compared by its name as a string, and the extra marks it as opened
        // from the VIP screen.
        assertEquals("com.ixdavio.activity.shoppingcart.ShoppingCartActivity", cart.getComponent().getClassName());
        assertTrue(cart.getBooleanExtra("isVip", false));
    }

    @Test
    public void aChosenSpecIsPricedAndGoesIntoTheCart() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final VipGoodsActivity goods = open();
        // The buy image in the goods' cell opens the spec popup. The wait needs both the popup's
        // list and its 礼盒 option to be shown.
        TestServer.click(VipShareActivityTest.cell(goods.recyclerView, "花漾玫瑰保湿面霜50g").findViewById(R.id.item_vipShareLittle_buyImgId));
        TestServer.waitFor(() -> TestServer.shownView(R.id.goodsRule_recyclerviewId) != null
                && TestServer.visibleTexts(TestServer.shownView(R.id.goodsRule_recyclerviewId)).contains("礼盒"));
        // Choosing 100g and then 礼盒 picks the spec with stock 25 and price ¥129.00, which the
        // server line records as 12,22.
        TestServer.click(TestPictures.text(TestServer.shownView(R.id.goodsRule_recyclerviewId), "100g"));
        TestServer.click(TestPictures.text(TestServer.shownView(R.id.goodsRule_recyclerviewId), "礼盒"));
        TestServer.waitFor(() -> "库存 25".equals(VipShareActivityTest.shown(R.id.goodsRule_stockTv)));
        assertEquals("¥129.00", VipShareActivityTest.shown(R.id.goodsRule_priceTv));

        TestServer.click(TestServer.shownView(R.id.popupGoodRule_addCart));
        TestServer.waitFor(() -> "129.00".equals(goods.bottomPriceTv.getText().toString()));
        // After the 129.00 spec is added, the sum reads 129.00 and the second figure drops from
        // 299.00 to 170.00, which is 299.00 − 129.00.
        assertEquals("170.00", goods.bottomLimitPriceTv.getText().toString());
        JSONObject line = VipShareActivityTest.cart(server).getJSONObject(0);
        assertEquals("12,22", line.getString("spec"));
        assertEquals(1, line.getIntValue("goods_number"));
        // Adding to the cart closes the popup, so its spec list is no longer found.
        assertNull(TestServer.shownView(R.id.goodsRule_recyclerviewId));
    }

    @Test
    public void specRowsListedWithoutTheHeaderStillShow() {
        // The attribute is built by hand with only a name and given straight to the adapter with
        // no header row. Its name must still show once the list is measured and laid out.
        GoodRuleEntity.DataBean.AttrBean attr = new GoodRuleEntity.DataBean.AttrBean();
        attr.setName("规格");
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new GoodZuanshiRulesAdapter(new ArrayList<>(Collections.singletonList(attr)), RuntimeEnvironment.getApplication()));
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertTrue(TestServer.visibleTexts(list).contains("规格"));
    }

    @Test
    public void aForumWithoutGoodsShowsTheEmptyView() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // The server's diamond goods are cleared before the screen is built, so its first request
        // already gets an empty list.
        server.state().getJSONObject("diamond").getJSONArray("goods").clear();
        final VipGoodsActivity goods = Robolectric.buildActivity(VipGoodsActivity.class,
                VipShareActivityTest.mineTile(R.id.mine_lowId)).setup().get();
        assertEquals("低价专区", TestServer.title(goods));
        TestServer.waitFor(() -> goods.blackView.getVisibility() == View.VISIBLE);
        // The empty view replaces the refresh layout instead of showing alongside it.
        assertEquals(View.GONE, goods.refreshLayout.getVisibility());
    }

    @Test
    public void aFailedSpecRequestEndsTheWait() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final VipGoodsActivity page = open();
        // The buy image is the tap passed to tapFailsAndEndsTheWait, since it sends the spec
        // request.
        TestServer.tapFailsAndEndsTheWait(server, VipShareActivityTest.cell(page.recyclerView, "花漾玫瑰保湿面霜50g").findViewById(R.id.item_vipShareLittle_buyImgId));
    }
}
