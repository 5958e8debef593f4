/*
 * Robolectric tests for the shop preview, opened directly with shop_id "501" against the fake
 * ShopServer. The helpers list goods from the adapter's data, or the texts laid out after
 * scrolling to a position, and share the management tests' goods shelf. The tests check the
 * header, the brand strip, row dividers, clicks to detail and brand screens, the banner, paging
 * and the empty view.
 */
package com.ixdavio.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.xuanpin.BrandActivity;
import com.ixdavio.adapter.shop.ShopPreviewGoodsAdapter;
import com.ixdavio.entity.ShopPreviewEntity;
import com.ixdavio.fragment.xuanpin.ShouyeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopPreviewActivityTest {

    /** The preview with the extra shop management and the shop info hand on, once it lists the goods. */
    static ShopPreviewActivity open(final String lists) throws Exception {
        // "501" is the shop_id that shop management and the shop info screen pass on.
        Intent intent = new Intent().putExtra("shop_id", "501");
        final ShopPreviewActivity preview = Robolectric.buildActivity(ShopPreviewActivity.class, intent).setup().get();
        TestServer.waitFor(() -> goods(preview).contains(lists));
        return preview;
    }

    /** The names of the goods the list holds, in order. */
    static List<String> goods(ShopPreviewActivity preview) {
        List<String> names = new ArrayList<>();
        // The adapter's data holds every loaded goods, including rows never laid out.
        RecyclerView.Adapter adapter = preview.recyclerView.getAdapter();
        for (Object goods : ((ShopPreviewGoodsAdapter) adapter).getData()) {
            names.add(((ShopPreviewEntity.DataBean.SingleGoodsBean) goods).getGoods_name());
        }
        return names;
    }

    /** The texts the list shows scrolled to that position (goods names without the blanks left for their tags). */
    static List<String> shown(ShopPreviewActivity preview, int position) {
        preview.recyclerView.scrollToPosition(position);
        // Runs the main looper until idle, so the scroll lays out its rows and any load it starts
        // is handled before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (String text : TestServer.visibleTexts(preview.recyclerView)) {
            texts.add(text.replaceAll("^[ \\u3000]+", ""));
        }
        return texts;
    }

    static List<Object> shelf(ShopServer server) {
        return ShopManagerActivityTest.shelf(server, "goods");
    }

    @Test
    public void theShopItsBannerBrandsAndGoodsShow() throws Exception {
        ShopServer server = TestServer.loggedIn();
        shelf(server).add("2");
        ShopPreviewActivity preview = open("花漾氨基酸洁面乳120ml");
        assertEquals("店铺预览", TestServer.title(preview));
        List<String> header = shown(preview, 0);
        assertTrue(header.contains("小王的小店"));
        assertTrue(header.contains("只卖自己用过的好东西"));
        // The empty view stays hidden while the shop has goods; the last test shows it when the
        // shelf is empty.
        assertEquals(View.GONE, preview.blackView.getVisibility());

        // the brand strip: the shop's brand
        RecyclerView brands = (RecyclerView) preview.findViewById(R.id.shopPreview_brandRecyclerviewId);
        assertTrue(brands.isShown());
        // The seeded brands shelf holds only "1", so the strip has one cell, and its click opens
        // brand "1".
        assertEquals(1, brands.getAdapter().getItemCount());
        TestServer.click(brands.getChildAt(0));
        Intent brand = shadowOf(preview).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("1", brand.getStringExtra("brand_id"));

        // the first goods row has no divider above it, the next one has
        assertTrue(shown(preview, 2).contains("花漾氨基酸洁面乳120ml"));
        View first = ShouyeFragmentTest.row(ShouyeFragmentTest.withText(preview.recyclerView, R.id.item_priview_titleId, "花漾玫瑰保湿面霜50g"));
        View second = ShouyeFragmentTest.row(ShouyeFragmentTest.withText(preview.recyclerView, R.id.item_priview_titleId, "花漾氨基酸洁面乳120ml"));
        assertEquals(View.GONE, first.findViewById(R.id.item_preview_divideTv).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.item_preview_divideTv).getVisibility());

        TestServer.click(first);
        Intent detail = shadowOf(preview).getNextStartedActivity();
        assertEquals("com.ixdavio.activity.goods.GoodsDetailActivity", detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("goods_id"));
    }

    @Test
    public void theBannerOpensAGoodsABrandOrAPage() throws Exception {
        TestServer.loggedIn();
        ShopPreviewActivity preview = open("花漾玫瑰保湿面霜50g");
        ShouyeFragmentTest.bannerOpensAGoodsABrandOrAPage((ViewGroup) preview.findViewById(R.id.shopPreview_bannerLayoutId));
    }

    @Test
    public void theGoodsComeTenAPage() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Ids 2 to 12 plus the seeded "1" make 12 goods: 10 come on the first page, and the other
        // 2 come when the end is reached.
        for (int id = 2; id <= 12; id++) {
            shelf(server).add(String.valueOf(id));
        }
        final ShopPreviewActivity preview = open("花漾玫瑰保湿面霜50g");
        assertEquals(10, goods(preview).size());
        // Each poll scrolls to the current last item, which asks for the next page; it stops once
        // the end footer text shows.
        TestServer.waitFor(() -> shown(preview, preview.recyclerView.getAdapter().getItemCount() - 1).contains("没有更多了"));
        assertEquals(12, goods(preview).size());
    }

    @Test
    public void aShopWithoutGoodsShowsTheEmptyView() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // An empty shelf makes the goods list empty, while the header still shows.
        shelf(server).clear();
        final ShopPreviewActivity preview = Robolectric.buildActivity(ShopPreviewActivity.class,
                new Intent().putExtra("shop_id", "501")).setup().get();
        TestServer.waitFor(() -> preview.blackView.getVisibility() == View.VISIBLE);
        assertTrue(shown(preview, 0).contains("小王的小店"));
        assertTrue(goods(preview).isEmpty());
    }
}
