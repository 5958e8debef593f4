/*
 * Robolectric tests of the 钻石专享 VIP page, reached the way a user reaches it, against the test shop
 * server. Each test logs in through TestServer.loggedIn before anything is built. open() starts
 * MainActivity, switches to the 我的 tab, taps the VIP row and builds the page from the Intent that
 * tap started. It then waits until the goods sections have loaded. The tests check the page's
 * banner, forum images, sections and bottom bar, and the spec popup's add-to-cart, buy-now and
 * failure paths, reading the server's cart afterwards.
 */
package com.ixdavio.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavio.R;
import com.ixdavio.TestPictures;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.goods.GoodsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class VipShareActivityTest {

    /** The Intent a VIP tile of the 我的 tab starts, once the tab shows the forums. */
    static Intent mineTile(int tileId) throws Exception {
        // setup() runs the activity through create, start and resume, so the tab bar exists before
        // it is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.click(main.findViewById(R.id.main_mineTv));
        // The fragment now in the frame is the one the click switched to. Its view is read once so
        // the wait below can poll it.
        final View tab = main.getSupportFragmentManager().findFragmentById(R.id.main_frameLayoutId).getView();
        // The tile is tapped only after the tab shows its loaded content (低价专区 is one of its
        // texts), not while the tab is still empty.
        TestServer.waitFor(() -> TestServer.visibleTexts(tab).contains("低价专区"));
        TestServer.click(tab.findViewById(tileId));
        // The shadow hands out each started Intent once. This returns the Intent the tile tap
        // asked for.
        return shadowOf(main).getNextStartedActivity();
    }

    /** 钻石专享 as the 我的 tab's VIP row opens it, once its goods have come. */
    private static VipShareActivity open() throws Exception {
        // The page is built from the tile's own Intent, so it gets the same extras it would get in
        // the app.
        final VipShareActivity vip = Robolectric.buildActivity(VipShareActivity.class, mineTile(R.id.mine_zuanshiAllId)).setup().get();
        // 每周上新 is a section title further down the list. Waiting for it means the server's
        // sections have been bound.
        TestServer.waitFor(() -> TestServer.visibleTexts(vip.recyclerView).contains("每周上新"));
        return vip;
    }

    /** The grid cell of a goods (in a VIP list or grid). */
    static View cell(View root, String goodsName) {
        View view = TestPictures.text(root, goodsName);
        // Climbs from the goods name up through its parents until the parent is the grid or list
        // itself. The view reached is the whole cell. The name must sit inside a GridView or
        // RecyclerView.
        while (!(view.getParent() instanceof GridView) && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static String shown(int id) {
        // Reads the text of a view that TestServer finds on screen, such as one inside the spec
        // popup.
        return ((TextView) TestServer.shownView(id)).getText().toString();
    }

    static JSONArray cart(ShopServer server) {
        JSONArray cart = server.state().getJSONArray("cart");
        // A server state with no cart yet gives an empty array, so callers need no null check.
        return cart == null ? new JSONArray() : cart;
    }

    @Test
    public void theHomeShowsTheBannerTheForumsAndTheSectionsAndOpensThem() throws Exception {
        TestServer.loggedIn();
        VipShareActivity vip = open();
        assertEquals("钻石专享", TestServer.title(vip));
        // With an empty cart the total is 0.00. The full 299.00 is still missing to reach the VIP
        // limit, so the difference view shows.
        assertEquals("0.00", vip.bottomPriceTv.getText().toString());
        assertTrue(vip.differView.isShown());
        assertEquals("299.00", vip.bottomLimitPriceTv.getText().toString());

        List<String> sections = TestServer.visibleTexts(vip.recyclerView);
        // Each section row starts with its title, the 更多 link, then the first goods with its price
        // and its 加购 button.
        assertEquals(Arrays.asList("钻石精选", "更多", "花漾玫瑰保湿面霜50g", "¥69.00", "加购"), sections.subList(0, 5));
        assertTrue(sections.contains("花漾柔肤爽肤水200ml"));
        // A goods sold elsewhere in the shop does not appear on this page.
        assertFalse(sections.contains("贝贝熊婴儿润肤霜"));
        int weekly = sections.indexOf("每周上新");
        assertEquals(Arrays.asList("每周上新", "山野小食坚果礼盒", "¥98.00"), sections.subList(weekly, weekly + 3));
        // only a section of six goods or more has 更多
        assertEquals(1, Collections.frequency(sections, "更多"));

        // the banner's first ad is a goods
        ViewPager pager = (ViewPager) ((ViewGroup) vip.bannerLayout).getChildAt(0);
        // The banner's pager holds three ads.
        assertEquals(3, pager.getAdapter().getCount());
        TestServer.click(pager.getChildAt(0));
        Intent ad = shadowOf(vip).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("1", ad.getStringExtra("goods_id"));
        // Goods opened from this page, whether from the banner or from a grid cell, carry flag 3.
        // Buy-now instead sends flag 2 to the order screen.
        assertEquals(3, ad.getIntExtra("flag", 0));

        TestServer.click(vip.activityImg02);
        Intent forum = shadowOf(vip).getNextStartedActivity();
        assertEquals(VipGoodsActivity.class.getName(), forum.getComponent().getClassName());
        // A forum image opens the goods list of that forum by its id and name.
        assertEquals("32", forum.getStringExtra("id"));
        assertEquals("每周上新", forum.getStringExtra("name"));

        // findViewById returns the first match, which is the 更多 of 钻石精选, since only that section
        // has one.
        TestServer.click(vip.recyclerView.findViewById(R.id.itemVipShare_moreLinear));
        Intent more = shadowOf(vip).getNextStartedActivity();
        assertEquals("31", more.getStringExtra("id"));
        assertEquals("钻石精选", more.getStringExtra("name"));

        View cell = cell(vip.recyclerView, "花漾氨基酸洁面乳120ml");
        GridView grid = (GridView) cell.getParent();
        // performItemClick hands the grid's item listener the cell and its position, just as a
        // real tap on the cell would.
        grid.performItemClick(cell, grid.indexOfChild(cell), 0);
        Intent goods = shadowOf(vip).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("2", goods.getStringExtra("goods_id"));
        assertEquals(3, goods.getIntExtra("flag", 0));

        TestServer.click(vip.findViewById(R.id.vipShare_bottomId));
        Intent cart = shadowOf(vip).getNextStartedActivity();
        assertEquals("com.ixdavio.activity.shoppingcart.ShoppingCartActivity", cart.getComponent().getClassName());
        // The bottom bar opens the cart marked as the VIP cart.
        assertTrue(cart.getBooleanExtra("isVip", false));
    }

    @Test
    public void aChosenSpecGoesIntoTheCartAndTheTotalGrows() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final VipShareActivity vip = open();
        // The 加购 button of a goods with specs opens the spec popup instead of adding the goods
        // straight away.
        TestServer.click(cell(vip.recyclerView, "花漾玫瑰保湿面霜50g").findViewById(R.id.item_vipShareLittle_buyImgId));
        // The popup is shown only once the server's specs arrive. 礼盒 is one of its spec values.
        TestServer.waitFor(() -> TestServer.shownView(R.id.goodsRule_recyclerviewId) != null
                && TestServer.visibleTexts(TestServer.shownView(R.id.goodsRule_recyclerviewId)).contains("礼盒"));
        assertEquals("¥69.00", shown(R.id.goodsRule_priceTv));
        // Before any spec is picked, the popup shows the goods-wide stock and its purchase limit.
        assertEquals("库存 320", shown(R.id.goodsRule_stockTv));
        assertEquals("(限购 5 件)", shown(R.id.goodsRule_limitNumberTv));

        // not every spec chosen: refused
        TestServer.click(TestServer.shownView(R.id.popupGoodRule_addCart));
        assertEquals("请选择商品属性", TestServer.toast());

        // Picking 50g and then 单支 completes the choice. The stock then narrows to that
        // combination's 3.
        TestServer.click(TestPictures.text(TestServer.shownView(R.id.goodsRule_recyclerviewId), "50g"));
        TestServer.click(TestPictures.text(TestServer.shownView(R.id.goodsRule_recyclerviewId), "单支"));
        TestServer.waitFor(() -> "库存 3".equals(shown(R.id.goodsRule_stockTv)));
        // The chosen values are listed in quotes, each followed by two spaces.
        assertEquals("已选择：\"50g\"  \"单支\"  ", shown(R.id.goodsRule_chooseTv));
        TestServer.click(TestServer.shownView(R.id.goodsRule_addRelative));
        // The plus button raises the number from 1 to 2.
        assertEquals("2", shown(R.id.goodsRule_numTv));

        TestServer.click(TestServer.shownView(R.id.popupGoodRule_addCart));
        // The total changes only after the server accepts the line: 2 × 69.00 = 138.00.
        TestServer.waitFor(() -> "138.00".equals(vip.bottomPriceTv.getText().toString()));
        assertEquals("加入购物车成功", TestServer.toast());
        assertNull(TestServer.shownView(R.id.goodsRule_recyclerviewId));
        // The difference to the limit shrinks to match: 299.00 − 138.00 = 161.00.
        assertEquals("161.00", vip.bottomLimitPriceTv.getText().toString());
        JSONObject line = cart(server).getJSONObject(0);
        assertEquals("1", line.getString("goods_id"));
        // The two chosen spec ids go into the cart line, joined by a comma.
        assertEquals("11,21", line.getString("spec"));
        assertEquals(2, line.getIntValue("goods_number"));
    }

    @Test
    public void buyNowOpensTheConfirmOrderWithTheGoodsAndTheNumber() throws Exception {
        TestServer.loggedIn();
        final VipShareActivity vip = open();
        // a goods with specs looked at first, then one without
        TestServer.click(cell(vip.recyclerView, "花漾玫瑰保湿面霜50g").findViewById(R.id.item_vipShareLittle_buyImgId));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodRule_cancel) != null);
        TestServer.click(TestServer.shownView(R.id.popupGoodRule_cancel));
        TestServer.click(cell(vip.recyclerView, "花漾氨基酸洁面乳120ml").findViewById(R.id.item_vipShareLittle_buyImgId));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodRule_buy) != null);
        assertEquals("库存 500", shown(R.id.goodsRule_stockTv));
        TestServer.click(TestServer.shownView(R.id.popupGoodRule_buy));
        Intent order = shadowOf(vip).getNextStartedActivity();
        assertEquals("com.ixdavio.activity.order.CommitOrderActivity", order.getComponent().getClassName());
        // Buy-now hands the order screen flag 2, the goods id, the number as a string and the
        // chosen specs.
        assertEquals(2, order.getIntExtra("flag", 0));
        assertEquals("2", order.getStringExtra("goodId"));
        assertEquals("1", order.getStringExtra("number"));
        // The goods has no specs, so the spec extra is empty, with nothing left from the goods
        // looked at before.
        assertEquals("", order.getStringExtra("spec"));
        assertNull(TestServer.shownView(R.id.popupGoodRule_buy));
    }

    @Test
    public void aOneStepGoodsCanOnlyBeBoughtNow() throws Exception {
        TestServer.loggedIn();
        final VipShareActivity vip = open();
        // The popup of this goods offers only the buy button.
        TestServer.click(cell(vip.recyclerView, "贝贝熊纸尿裤L码").findViewById(R.id.item_vipShareLittle_buyImgId));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodRule_buy) != null);
        assertNull(TestServer.shownView(R.id.popupGoodRule_addCart));
    }

    @Test
    public void aFailedSpecRequestEndsTheWait() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final VipShareActivity page = open();
        // The tap under test is the 加购 button of a goods with specs, which asks the server for its
        // specs.
        TestServer.tapFailsAndEndsTheWait(server, cell(page.recyclerView, "花漾玫瑰保湿面霜50g").findViewById(R.id.item_vipShareLittle_buyImgId));
    }
}
