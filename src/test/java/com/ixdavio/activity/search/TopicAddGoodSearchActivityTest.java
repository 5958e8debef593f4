/*
 * Robolectric tests of the screen that picks one goods for a post, started with an optional
 * goodData extra. The user searches, recommends a result, and the picked goods replaces the list
 * as the chosen block. Save asks in a dialog and finishes with RESULT_OK, carrying the goods back
 * as the goodData extra. BACK asks first while a choice is shown, and without one it leaves with
 * RESULT_CANCELED. If the screen opens with goods already given, that choice is shown at once and
 * a new search is refused.
 */
package com.ixdavio.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.entity.search.SearchResultEntity;
import com.ixdavio.fragment.xuanpin.ShouyeFragmentTest;
import com.ixdavio.fragment.xuanpin.XuanpinFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Picking the goods of a post, as MaterialAddActivity starts it for a result (extra goodData). */
@RunWith(RobolectricTestRunner.class)
public class TopicAddGoodSearchActivityTest {

    /**
     * goodData may be null, which opens the screen with nothing chosen.
     */
    static TopicAddGoodSearchActivity open(SearchResultEntity.DataBean goodData) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicAddGoodSearchActivity.class)
                .putExtra("goodData", goodData);
        return Robolectric.buildActivity(TopicAddGoodSearchActivity.class, intent).setup().get();
    }

    /** Searches the words and recommends the goods of that name. */
    static void pick(final TopicAddGoodSearchActivity screen, String words, final String goods) throws Exception {
        screen.editText.setText(words);
        TestServer.click(screen.findViewById(R.id.goodSearch_rightTvRelativeId));
        TestServer.waitFor(() -> XuanpinFragmentTest.texts(screen.resultRecyclerview).contains(goods));
        View row = ShouyeFragmentTest.row(ShouyeFragmentTest.withText(screen.resultRecyclerview, R.id.item_shouye_category_titleId, goods));
        // Before the goods is recommended, the row's small image is hidden, checked just ahead of
        // tapping 推荐.
        assertFalse(row.findViewById(R.id.item_shouye_category_smallImgView).isShown());
        TestServer.click(row.findViewById(R.id.item_shouye_category_tuijianTv));
    }

    static List<String> chosen(TopicAddGoodSearchActivity screen) {
        return XuanpinFragmentTest.texts(screen.resultLinear);
    }

    static void back(Activity activity) throws Exception {
        // Sends both the down and the up event, as a real BACK press does, so the activity sees a
        // complete key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestServer.waitFor(() -> true);
    }

    @Test
    public void aRecommendedGoodsIsSavedAsTheResult() throws Exception {
        TestServer.loggedIn();
        final TopicAddGoodSearchActivity screen = open(null);
        pick(screen, "贝贝熊", "贝贝熊宝宝护臀膏");
        assertTrue(screen.resultLinear.isShown());
        assertFalse(screen.resultRecyclerview.isShown());
        List<String> chosen = chosen(screen);
        // The chosen block shows the name, two prices, a number and the 我要删除 action. The list's
        // text is used as the failure message.
        assertTrue(chosen.toString(), chosen.containsAll(Arrays.asList("贝贝熊宝宝护臀膏", "¥29.00", "¥4.00", "380", "我要删除")));

        TestServer.click(screen.findViewById(R.id.goodSearch_saveGoodTv));
        // Save first asks whether to keep the recommended goods. Nothing is returned until the
        // positive button is tapped.
        assertEquals("您要保留推荐商品信息吗?", XuanpinFragmentTest.texts(TestServer.shownView(R.id.dialog_contentId)).get(0));
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result carries the whole goods as the serializable goodData extra, with its id, name
        // and image.
        SearchResultEntity.DataBean goodData = (SearchResultEntity.DataBean) shadowOf(screen).getResultIntent().getSerializableExtra("goodData");
        assertEquals("8", goodData.getGoods_id());
        assertEquals("贝贝熊宝宝护臀膏", goodData.getName());
        assertEquals("https://m.shop.example/img/goods8.png", goodData.getImg());
    }

    @Test
    public void backWithAChoiceAsksFirstAndStaysBehindTheDialog() throws Exception {
        TestServer.loggedIn();
        final TopicAddGoodSearchActivity screen = open(null);
        pick(screen, "湿巾", "贝贝熊婴儿湿巾80抽");
        back(screen);
        // With a choice shown, BACK opens the dialog instead of finishing.
        assertTrue(TestServer.shownView(R.id.dialog_positiveBtnId) != null);
        assertFalse(screen.isFinishing());
        TestServer.click(TestServer.shownView(R.id.dialog_negativeBtnId));
        // The negative button closes the dialog and keeps both the screen and the choice.
        assertFalse(screen.isFinishing());
        assertTrue(screen.resultLinear.isShown());

        // 我要删除 drops the choice: the list again, and BACK leaves without a result
        TestServer.click(screen.deleteReulstTv);
        assertFalse(screen.resultLinear.isShown());
        assertTrue(XuanpinFragmentTest.texts(screen.resultRecyclerview).contains("贝贝熊婴儿湿巾80抽"));
        // a search that finds nothing: only the empty text
        screen.editText.setText("手机");
        TestServer.click(screen.findViewById(R.id.goodSearch_rightTvRelativeId));
        TestServer.waitFor(() -> screen.resultNoTv.isShown());
        // A search with no match leaves the adapter empty, and only the empty text shows.
        assertEquals(0, screen.resultRecyclerview.getAdapter().getItemCount());
        TestServer.click(screen.findViewById(R.id.goodSearch_saveGoodTv));
        // Save with nothing chosen shows a toast and does not finish.
        assertEquals("您还未选择商品", TestServer.toast());
        back(screen);
        assertTrue(screen.isFinishing());
        // BACK without a choice finishes at once and returns no goods.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void theGoodsOfThePostShowsChosenAndOnlyOneCanBeAdded() throws Exception {
        TestServer.loggedIn();
        // Only an id, a name and a price are set. That is enough for the chosen block to show the
        // name.
        SearchResultEntity.DataBean earlier = new SearchResultEntity.DataBean();
        earlier.setGoods_id("14");
        earlier.setName("山野小食坚果礼盒");
        earlier.setShop_price("¥128.00");
        final TopicAddGoodSearchActivity screen = open(earlier);
        assertTrue(screen.resultLinear.isShown());
        assertTrue(chosen(screen).contains("山野小食坚果礼盒"));
        screen.editText.setText("面霜");
        TestServer.click(screen.findViewById(R.id.goodSearch_rightTvRelativeId));
        // While a goods is already chosen, a search is refused with a toast and loads no results.
        assertEquals("只能添加一个商品哦", TestServer.toast());
        assertEquals(0, screen.resultRecyclerview.getAdapter().getItemCount());
    }
}
