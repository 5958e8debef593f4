/*
 * Robolectric tests of the goods search screen. It shows hot-word labels and the user's history,
 * and switches to a paged results list once a search runs. Helpers start the screen with no extras
 * and wait for the hot words. They read the lists by visible text, or straight from the results
 * adapter's data so that rows not yet laid out are also counted. The tests then check the layouts
 * shown, the fake server's state after searches, shelving and clearing history, and the intents
 * and popups that rows open. Every search funnels through the box text and the right-hand button,
 * or through a label or history row.
 */
package com.ixdavio.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.entity.search.SearchResultEntity;
import com.ixdavio.fragment.xuanpin.ShouyeFragmentTest;
import com.ixdavio.wxapi.WeChatIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodSearchActivityTest {

    /** The search as the category screens open it (no extras), once its hot words show. */
    static ActivityController<GoodSearchActivity> start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodSearchActivity.class);
        final ActivityController<GoodSearchActivity> controller = Robolectric.buildActivity(GoodSearchActivity.class, intent).setup();
        // The hot-word labels arrive asynchronously. Waiting for the first child means every
        // caller starts from a loaded screen.
        TestServer.waitFor(() -> controller.get().labelsView.getChildCount() > 0);
        return controller;
    }

    static GoodSearchActivity open() throws Exception {
        return start().get();
    }

    static List<String> hot(GoodSearchActivity search) {
        return TestServer.visibleTexts(search.labelsView);
    }

    static List<String> history(GoodSearchActivity search) {
        return TestServer.visibleTexts(search.searchRecyclerview);
    }

    /** The goods names the results list holds, in order. */
    static List<String> results(GoodSearchActivity search) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than the views, so the count includes rows that are off
        // screen. The cast assumes the results adapter holds SearchResultEntity.DataBean items.
        for (Object goods : ((BaseQuickAdapter<?, ?>) search.resultRecyclerview.getAdapter()).getData()) {
            names.add(((SearchResultEntity.DataBean) goods).getName());
        }
        return names;
    }

    static void searchFromTheBox(GoodSearchActivity search, String words) throws Exception {
        // Fills the box and taps the search button, the same path a user takes. The helper does
        // not wait for results, so callers poll for the count they expect.
        search.editText.setText(words);
        TestServer.click(search.findViewById(R.id.goodSearch_rightTvRelativeId));
    }

    static View labelView(GoodSearchActivity search, String text) {
        ArrayList<View> found = new ArrayList<>();
        search.labelsView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws if no label carries the text, which makes a missing hot word fail the test
        // at the tap.
        return found.get(0);
    }

    static List<Object> serverHistory(ShopServer server) {
        // The history the server keeps for key 10001, read straight from its state, so changes
        // made by the screen can be checked without a request.
        return server.state().getJSONObject("search_history").getJSONArray("10001");
    }

    @Test
    public void hotWordsAndHistoryThenASearchFromTheBox() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final GoodSearchActivity search = open();
        assertEquals(Arrays.asList("面霜", "纸尿裤", "防晒", "面膜", "坚果", "湿巾", "洁面乳", "爽肤水"), hot(search));
        TestServer.waitFor(() -> history(search).size() == 2);
        assertEquals(Arrays.asList("纸尿裤", "面霜"), history(search));
        // Before any search, only the search layout is visible.
        assertTrue(search.searchLayout.isShown());

        // The padding around the words is dropped: the bar over the results shows 花漾, not " 花漾 ".
        searchFromTheBox(search, " 花漾 ");
        TestServer.waitFor(() -> results(search).size() == 6);
        assertTrue(search.resultLayout.isShown());
        assertFalse(search.searchLayout.isShown());
        assertEquals("花漾", search.editTexto2.getText().toString());
        assertEquals("花漾玫瑰保湿面霜50g", results(search).get(0));
        assertTrue(TestServer.visibleTexts(search.resultRecyclerview).contains("¥6.80"));
        // The new word goes to the front of the stored history, ahead of the two entries that were
        // already there.
        assertEquals(Arrays.asList("花漾", "纸尿裤", "面霜"), serverHistory(server));

        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(search.resultRecyclerview, R.id.item_shouye_category_titleId, "花漾氨基酸洁面乳120ml")));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals("com.ixdavio.activity.goods.GoodsDetailActivity", detail.getComponent().getClassName());
        // A result row opens goods detail with that goods' id as a string extra.
        assertEquals("2", detail.getStringExtra("goods_id"));

        // the bar over the results goes back to the box
        TestServer.click(search.findViewById(R.id.goodSearch_searchLinear));
        assertTrue(search.searchLayout.isShown());
        assertEquals("花漾", search.editText.getText().toString());
    }

    @Test
    public void aLabelOrAHistoryRowSearchesAgainFromTheFirstPage() throws Exception {
        TestServer.loggedIn();
        final GoodSearchActivity search = open();
        // the category's name finds its 11 goods: a page, then the 11th and the end
        searchFromTheBox(search, "美妆护肤");
        TestServer.waitFor(() -> results(search).size() == 10);
        // Scrolling to the last row is what triggers the next page. The loop repeats until the end
        // footer 没有更多了 shows, meaning no page is left.
        TestServer.waitFor(() -> {
            search.resultRecyclerview.scrollToPosition(search.resultRecyclerview.getAdapter().getItemCount() - 1);
            return TestServer.visibleTexts(search.resultRecyclerview).contains("没有更多了");
        });
        assertEquals(11, results(search).size());

        TestServer.click(search.findViewById(R.id.goodSearch_searchLinear));
        TestServer.click(labelView(search, "纸尿裤"));
        // Tapping a label replaces the 11 earlier results with its own single match, so the search
        // starts again from page 1 rather than appending.
        TestServer.waitFor(() -> Arrays.asList("贝贝熊纸尿裤L码").equals(results(search)));
        // The label's text is also copied into the box.
        assertEquals("纸尿裤", search.editText.getText().toString());

        TestServer.click(search.findViewById(R.id.goodSearch_searchLinear));
        // A history row searches in the same way as a label and switches to the results layout.
        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(search.searchRecyclerview, R.id.itemSearchHistory_titleTv, "面霜")));
        TestServer.waitFor(() -> Arrays.asList("花漾玫瑰保湿面霜50g").equals(results(search)));
        assertTrue(search.resultLayout.isShown());
    }

    @Test
    public void nothingFoundSaysSo() throws Exception {
        TestServer.loggedIn();
        final GoodSearchActivity search = open();
        searchFromTheBox(search, "防晒");
        // A first search that finds goods makes sure the empty case below replaces a non-empty
        // list.
        TestServer.waitFor(() -> results(search).size() == 2);
        searchFromTheBox(search, "手机");
        TestServer.waitFor(() -> search.resultNoTv.isShown());
        assertEquals("没有找到相关商品", search.resultNoTv.getText().toString());
        // When nothing is found, the list is cleared and the empty text is shown instead.
        assertTrue(results(search).isEmpty());

        // Words that are only spaces send no request and only show a toast, so nothing is awaited.
        searchFromTheBox(search, "  ");
        assertEquals("请输入搜索信息", TestServer.toast());
    }

    @Test
    public void refreshingAsksForTheHotWordsAgain() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final GoodSearchActivity search = open();
        JSONArray words = server.state().getJSONArray("hot_words");
        // Gives the last hot word a count of 100 on the server. After a refresh it comes first,
        // and the list still holds 8 words.
        words.getJSONObject(words.size() - 1).put("count", 100);
        TestServer.click(search.findViewById(R.id.goodSearch_refreshRelative));
        TestServer.waitFor(() -> "精华".equals(hot(search).get(0)));
        assertEquals(8, hot(search).size());
    }

    @Test
    public void theHistoryIsClearedAfterAsking() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final GoodSearchActivity search = open();
        TestServer.waitFor(() -> history(search).size() == 2);
        TestServer.click(search.findViewById(R.id.goodSearch_deleteRelative));
        // Clearing needs the dialog's confirm button. Without it, neither the list nor the server
        // history changes.
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        TestServer.waitFor(() -> search.historyBlack.isShown());
        assertEquals(0, history(search).size());
        // The clear reaches the server as well as the screen.
        assertTrue(serverHistory(server).isEmpty());

        // With the history already empty, the delete button shows a toast instead of the dialog.
        TestServer.click(search.findViewById(R.id.goodSearch_deleteRelative));
        assertEquals("您没有搜索历史", TestServer.toast());
    }

    @Test
    public void leavingTheSearchScreenAndComingBackShowsItAgain() throws Exception {
        TestServer.loggedIn();
        ActivityController<GoodSearchActivity> controller = start();
        // Runs the screen through a full stop and restart. Afterwards it shows the search layout
        // again, not the results.
        controller.pause().stop().restart().start().resume();
        assertTrue(controller.get().searchLayout.isShown());
        assertFalse(controller.get().resultLayout.isShown());
    }

    @Test
    public void itsRowsGoOnTheShelfAndSaveTheirQrPoster() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Saving the poster writes to external storage, so both storage permissions are granted up
        // front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        final GoodSearchActivity search = open();
        searchFromTheBox(search, "防晒");
        TestServer.waitFor(() -> results(search).size() == 2);
        View row = ShouyeFragmentTest.row(ShouyeFragmentTest.withText(search.resultRecyclerview, R.id.item_shouye_category_titleId, "花漾清透防晒乳SPF50"));

        TestServer.click(row.findViewById(R.id.item_shouye_category_uploadRelative));
        TestServer.waitFor(() -> "上架成功".equals(TestServer.toast()));
        // Shelving adds goods id 4 to the shelf the server keeps under key 10001.
        assertTrue(server.state().getJSONObject("shelf").getJSONObject("10001").getJSONArray("goods").contains("4"));

        TestServer.click(row.findViewById(R.id.item_shouye_category_shareRelative));
        TestServer.waitFor(() -> TestServer.shownView(R.id.shareShop_popupErweima) != null);
        // The share popup shows the earnings as 赚10.00, matched as one whole visible text.
        assertTrue(TestServer.visibleTexts(TestServer.shownView(R.id.popupGoodDetailShare_earnTv)).contains("赚10.00"));
        TestServer.click(TestServer.shownView(R.id.shareShop_popupErweima));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodErweima_saveImgRelative) != null);
        TestServer.click(TestServer.shownView(R.id.popupGoodErweima_saveImgRelative));
        TestServer.waitFor(() -> "已保存到相册".equals(TestServer.toast()));
        // Exactly one image is written to the ixdavio_img folder. The folder must exist, or list()
        // returns null.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "ixdavio_img").list().length);
    }

    @Test
    public void momentsAfterTheQrPosterOfAnotherGoodsSharesNotThatPoster() throws Exception {
        TestServer.loggedIn();
        // Installs the chat app so that the moments share has somewhere to go.
        WeChatIntents.installWeChat();
        final GoodSearchActivity search = open();
        searchFromTheBox(search, "防晒");
        TestServer.waitFor(() -> results(search).size() == 2);
        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(search.resultRecyclerview, R.id.item_shouye_category_titleId, "花漾清透防晒乳SPF50")).findViewById(R.id.item_shouye_category_shareRelative));
        // The first goods' QR poster is opened and closed. The second goods' moments share must
        // then carry a link with the app icon, not that poster.
        TestServer.openAndCloseQrPoster();

        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(search.resultRecyclerview, R.id.item_shouye_category_titleId, "贝贝熊儿童防晒霜")).findViewById(R.id.item_shouye_category_shareRelative));
        TestServer.momentsLinkWithTheAppIcon();
    }

    @Test
    public void aGoodsWithFourTagsStillShowsItsName() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Gives the second goods four tags before the search. Finding the row by its title below
        // is the whole check that the name still shows.
        server.state().getJSONArray("goods").getJSONObject(1).put("tag", new JSONArray(Arrays.<Object>asList("新品", "包邮", "爆款", "限时")));
        final GoodSearchActivity search = open();
        searchFromTheBox(search, "洁面乳");
        TestServer.waitFor(() -> results(search).size() == 1);
        ShouyeFragmentTest.withText(search.resultRecyclerview, R.id.item_shouye_category_titleId, "花漾氨基酸洁面乳120ml");
    }

    @Test
    public void aFailedShareLinkRequestLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final GoodSearchActivity search = open();
        searchFromTheBox(search, "防晒");
        TestServer.waitFor(() -> results(search).size() == 2);
        // The shared helper makes the share-link request fail and checks that the loading dialog
        // goes away.
        TestServer.tapFailsAndEndsTheWait(server, ShouyeFragmentTest.row(ShouyeFragmentTest.withText(search.resultRecyclerview,
                R.id.item_shouye_category_titleId, "花漾清透防晒乳SPF50")).findViewById(R.id.item_shouye_category_shareRelative));
    }
}
