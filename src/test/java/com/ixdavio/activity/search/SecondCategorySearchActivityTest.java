/*
 * Robolectric tests of the goods screen for a child category. It has a tab for each sibling, a
 * pager page holding each tab's goods list, and a sort popup. Each test opens it with the three
 * extras the category browser sends. Helpers reach the current page's RecyclerView through the
 * pager's adapter and read the names from its adapter data. The tests check the starting tab,
 * reloads on each sort and from page 1 after paging, the empty view, shelving and sharing from
 * rows, and a shelf reply that arrives after the list has changed.
 */
package com.ixdavio.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.adapter.LazyViewpagerAdapter;
import com.ixdavio.entity.home.CategoryListEntity;
import com.ixdavio.fragment.xuanpin.ShouyeFragmentTest;
import com.ixdavio.fragment.xuanpin.XuanpinFragmentTest;
import com.ixdavio.wxapi.WeChatIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SecondCategorySearchActivityTest {

    /** The screen as the category browser opens it for a child of a top category. */
    static SecondCategorySearchActivity open(String catId, String parentId, String parentName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondCategorySearchActivity.class)
                .putExtra("cat_id", catId).putExtra("cat_parent_id", parentId).putExtra("cat_parent_name", parentName);
        return Robolectric.buildActivity(SecondCategorySearchActivity.class, intent).setup().get();
    }

    /** The goods list of the page shown. */
    static RecyclerView list(SecondCategorySearchActivity screen) {
        LazyViewpagerAdapter pages = (LazyViewpagerAdapter) screen.viewPager.getAdapter();
        // The pager adapter, and the page fragment's view, only exist once the screen has loaded.
        // The helper therefore returns null instead of throwing, so waitFor lambdas can call it
        // from the start.
        View page = pages == null ? null : pages.getItem(screen.viewPager.getCurrentItem()).getView();
        return page == null ? null : (RecyclerView) page.findViewById(R.id.fragmentNormalList_recyclerview);
    }

    /** The goods names the shown page lists, in order. */
    static List<String> names(SecondCategorySearchActivity screen) {
        RecyclerView list = list(screen);
        List<String> names = new ArrayList<>();
        if (list != null) {
            // Read from adapter data, so rows not yet laid out are counted. The cast assumes
            // CategoryListEntity.DataBean items.
            for (Object goods : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                names.add(((CategoryListEntity.DataBean) goods).getGoods_name());
            }
        }
        return names;
    }

    static void sort(SecondCategorySearchActivity screen, int row) throws Exception {
        // Opens the sort popup and then taps the given row in it. The row's id picks the order.
        TestServer.click(screen.findViewById(R.id.secondCategorySeach_sortRelative));
        TestServer.click(TestServer.shownView(row));
    }

    static int sortIcon(SecondCategorySearchActivity screen) {
        // Compares the resource id the icon's drawable was created from, which Robolectric's
        // shadow keeps.
        return shadowOf(((ImageView) screen.findViewById(R.id.secondCategorySeach_sortImage)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aTabPerChildOpensOnTheChosenOneAndTheSortReordersIt() throws Exception {
        TestServer.loggedIn();
        final SecondCategorySearchActivity screen = open("12", "1", "美妆护肤");
        // Waits until the current page has loaded, not just the tabs.
        TestServer.waitFor(() -> names(screen).size() == 2);
        assertEquals("美妆护肤", TestServer.title(screen));
        assertEquals(Arrays.asList("面部护理", "防晒隔离", "婴童护肤"), TestServer.visibleTexts(screen.tabLayout));
        // Child 12 is the second of the three children, so the pager opens on index 1.
        assertEquals(1, screen.viewPager.getCurrentItem());
        // default: the latest first
        assertEquals(Arrays.asList("贝贝熊儿童防晒霜", "花漾清透防晒乳SPF50"), names(screen));
        assertTrue(XuanpinFragmentTest.texts(list(screen)).contains("贝贝熊儿童防晒霜"));
        assertEquals(R.mipmap.sort_default_selected, sortIcon(screen));

        // each choice reloads the page in its order
        sort(screen, R.id.sortPopup_priceDownLinear);
        // Price high to low puts the sunscreen first. Each sort reloads the page, so the test
        // waits for the new order.
        TestServer.waitFor(() -> Arrays.asList("花漾清透防晒乳SPF50", "贝贝熊儿童防晒霜").equals(names(screen)));
        assertEquals(R.mipmap.sort_price_down_selected, sortIcon(screen));
        sort(screen, R.id.sortPopup_priceUpLinear);
        TestServer.waitFor(() -> Arrays.asList("贝贝熊儿童防晒霜", "花漾清透防晒乳SPF50").equals(names(screen)));
        sort(screen, R.id.sortPopup_profitLinear);
        TestServer.waitFor(() -> Arrays.asList("花漾清透防晒乳SPF50", "贝贝熊儿童防晒霜").equals(names(screen)));
        assertEquals(R.mipmap.sort_profit_selected, sortIcon(screen));
        sort(screen, R.id.sortPopup_defaultLinear);
        // Choosing the default again brings back the first order.
        TestServer.waitFor(() -> Arrays.asList("贝贝熊儿童防晒霜", "花漾清透防晒乳SPF50").equals(names(screen)));

        TestServer.click(screen.findViewById(R.id.titleBar_rightImgRelativeId));
        // The title bar's right button opens the goods search.
        assertEquals(GoodSearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSortAfterPagingStartsAgainFromTheFirstPage() throws Exception {
        ShopServer server = TestServer.loggedIn();
        JSONArray all = new JSONArray();
        for (int id = 1; id <= 14; id++) {
            all.add(String.valueOf(id));
        }
        // Puts goods ids 1 to 14 into the first sub-category, the one opened here as 11. That
        // gives a full first page of 10 and a second page of 4.
        server.state().getJSONArray("sub_categories").getJSONObject(0).put("goods", all);
        final SecondCategorySearchActivity screen = open("11", "1", "美妆护肤");
        TestServer.waitFor(() -> names(screen).size() == 10);
        assertEquals("山野小食坚果礼盒", names(screen).get(0));
        // the last row asks for page 2: the other 4, then the end
        TestServer.waitFor(() -> {
            list(screen).scrollToPosition(list(screen).getAdapter().getItemCount() - 1);
            return TestServer.visibleTexts(list(screen)).contains("没有更多了");
        });
        assertEquals(14, names(screen).size());

        // A sort after paging replaces the 14 rows with a fresh first page of 10 in the new order.
        sort(screen, R.id.sortPopup_priceUpLinear);
        TestServer.waitFor(() -> "贝贝熊婴儿湿巾80抽".equals(names(screen).get(0)));
        assertEquals(10, names(screen).size());
        assertEquals("贝贝熊宝宝爽身粉", names(screen).get(1));
    }

    @Test
    public void aChildWithoutGoodsShowsTheEmptyView() throws Exception {
        TestServer.loggedIn();
        final SecondCategorySearchActivity screen = open("32", "3", "休闲零食");
        // The empty view sits in the page root, two parents above the list. list() may still be
        // null here, which the guard allows for.
        TestServer.waitFor(() -> list(screen) != null && ((View) list(screen).getParent().getParent())
                .findViewById(R.id.fragmentNormalList_blackView).isShown());
        // Child 32 is also the second child, so index 1 is the current tab.
        assertEquals(1, screen.viewPager.getCurrentItem());
        assertTrue(TestServer.visibleTexts((View) list(screen).getParent().getParent()).contains("暂时没有商品"));
    }

    @Test
    public void itsRowsGoOnTheShelfAndSaveTheirQrPoster() throws Exception {
        ShopServer server = TestServer.loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        final SecondCategorySearchActivity screen = open("12", "1", "美妆护肤");
        TestServer.waitFor(() -> names(screen).size() == 2);
        View row = ShouyeFragmentTest.row(ShouyeFragmentTest.withText(list(screen), R.id.item_shouye_category_titleId, "花漾清透防晒乳SPF50"));

        TestServer.click(row.findViewById(R.id.item_shouye_category_uploadRelative));
        TestServer.waitFor(() -> "上架成功".equals(TestServer.toast()));
        // Goods id 4 is added to the shelf stored under key 10001.
        assertTrue(server.state().getJSONObject("shelf").getJSONObject("10001").getJSONArray("goods").contains("4"));

        TestServer.click(row.findViewById(R.id.item_shouye_category_shareRelative));
        TestServer.waitFor(() -> TestServer.shownView(R.id.shareShop_popupErweima) != null);
        // Here the earnings text is 赚10.0, matched exactly as a whole visible text.
        assertTrue(TestServer.visibleTexts(TestServer.shownView(R.id.popupGoodDetailShare_earnTv)).contains("赚10.0"));
        TestServer.click(TestServer.shownView(R.id.shareShop_popupErweima));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodErweima_saveImgRelative) != null);
        TestServer.click(TestServer.shownView(R.id.popupGoodErweima_saveImgRelative));
        TestServer.waitFor(() -> "已保存到相册".equals(TestServer.toast()));
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "ixdavio_img").list().length);

        // A tap on the row body, not on its buttons, opens goods detail with that goods' id.
        TestServer.click(row);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.ixdavio.activity.goods.GoodsDetailActivity", detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("goods_id"));
    }

    @Test
    public void momentsAfterTheQrPosterOfAnotherGoodsSharesNotThatPoster() throws Exception {
        TestServer.loggedIn();
        WeChatIntents.installWeChat();
        final SecondCategorySearchActivity screen = open("12", "1", "美妆护肤");
        TestServer.waitFor(() -> names(screen).size() == 2);
        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(list(screen), R.id.item_shouye_category_titleId, "花漾清透防晒乳SPF50")).findViewById(R.id.item_shouye_category_shareRelative));
        TestServer.openAndCloseQrPoster();

        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(list(screen), R.id.item_shouye_category_titleId, "贝贝熊儿童防晒霜")).findViewById(R.id.item_shouye_category_shareRelative));
        // The moments share of the second goods must not reuse the poster opened for the first.
        TestServer.momentsLinkWithTheAppIcon();
    }

    @Test
    public void aShelfReplyAfterTheListChangedMarksTheTappedGoods() throws Exception {
        TestServer.loggedIn();
        final SecondCategorySearchActivity screen = open("12", "1", "美妆护肤");
        TestServer.waitFor(() -> names(screen).size() == 2);
        // Keeps the adapter and the goods object tapped, so the reply can be checked against that
        // object after the list changes.
        BaseQuickAdapter<CategoryListEntity.DataBean, ?> adapter = (BaseQuickAdapter<CategoryListEntity.DataBean, ?>) list(screen).getAdapter();
        CategoryListEntity.DataBean sunscreen = adapter.getData().get(1);
        View row = ShouyeFragmentTest.row(ShouyeFragmentTest.withText(list(screen), R.id.item_shouye_category_titleId, "花漾清透防晒乳SPF50"));
        // performClick is called directly so the test does not wait for the request. The list can
        // then be changed while the reply is still pending.
        row.findViewById(R.id.item_shouye_category_uploadRelative).performClick();
        // the page reloads with fewer goods before the reply arrives
        adapter.setNewData(new ArrayList<>(adapter.getData().subList(0, 1)));
        TestServer.waitFor(() -> "上架成功".equals(TestServer.toast()));
        // The reply still marks the object that was tapped, not whatever now sits at its old
        // position.
        assertEquals("1", sunscreen.getIs_onshelf());
    }

    @Test
    public void aFailedShareLinkRequestLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final SecondCategorySearchActivity screen = open("12", "1", "美妆护肤");
        TestServer.waitFor(() -> names(screen).size() == 2);
        // The shared helper fails the share-link request and checks that the loading dialog goes
        // away.
        TestServer.tapFailsAndEndsTheWait(server, ShouyeFragmentTest.row(ShouyeFragmentTest.withText(list(screen),
                R.id.item_shouye_category_titleId, "花漾清透防晒乳SPF50")).findViewById(R.id.item_shouye_category_shareRelative));
    }
}
