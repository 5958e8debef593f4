/*
 * Checks the visitor-statistics screen against the test server's data. open() builds the screen
 * from the shop tab's tile and returns once the hot-goods list has rows. row() climbs from a
 * matching text view up to the list's direct child, so a click lands on the whole row. The tests
 * cover the seven day chips and their counts, hot categories and goods opening the search and
 * detail screens, and a refused session. Each test logs in first, because open() does not.
 */
package com.ixdavio.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestPictures;
import com.ixdavio.TestServer;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.search.SecondCategorySearchActivity;
import com.ixdavio.fragment.shop.ShopFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VisitActivityTest {

    /** The visitor statistics as the 店铺 tab's 访客 tile opens them, once the hot goods have come. */
    private static VisitActivity open() throws Exception {
        Intent intent = ShopFragmentTest.tile(R.id.shop_askId);
        final VisitActivity visit = Robolectric.buildActivity(VisitActivity.class, intent).setup().get();
        // The hot-goods list is the one waited on, so the tests can read it straight away.
        TestServer.waitFor(() -> visit.goodsRecycler.getAdapter().getItemCount() > 0);
        return visit;
    }

    /** The row of a list that shows the text. */
    static View row(RecyclerView list, String text) {
        View view = TestPictures.text(list, text);
        // Climbs the parents until it reaches the one whose parent is the list itself, which is
        // the item view the adapter binds and the view that takes row clicks.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void theWeekChartTheDaysCountsAndTheHotCategoriesAndGoodsShow() throws Exception {
        TestServer.loggedIn();
        VisitActivity visit = open();
        assertEquals("访客管理", TestServer.title(visit));

        List<String> days = new ArrayList<>();
        // Builds the expected chip labels oldest first. ago runs from 6 down to 0, so index 0 is
        // six days ago and index 6 is today, each written as two-digit month, dash, two-digit day.
        for (int ago = 6; ago >= 0; ago--) {
            days.add(LocalDate.now().minusDays(ago).format(DateTimeFormatter.ofPattern("MM-dd")));
        }
        assertEquals(days, TestServer.visibleTexts(visit.dateRecyclerView));
        // visitorDatas and visitCountDatas line up with the chips, one entry per day in the same
        // order as the labels above.
        assertEquals(Arrays.asList("2", "2", "1", "3", "2", "1", "2"), Arrays.asList(visit.visitorDatas));
        assertEquals(Arrays.asList("3", "3", "3", "7", "4", "1", "5"), Arrays.asList(visit.visitCountDatas));
        // the fourth day is chosen first; another chip shows its own counts
        assertEquals("访客数 3", visit.visitNumTv.getText().toString());
        assertEquals("访问量 7", visit.visitCountTv.getText().toString());
        // days.get(6) is today's chip. Its counts are the last entries of the two arrays, 2 and 5,
        // and the labels must now show them.
        TestServer.click(row(visit.dateRecyclerView, days.get(6)));
        assertEquals("访客数 2", visit.visitNumTv.getText().toString());
        assertEquals("访问量 5", visit.visitCountTv.getText().toString());

        // The hot categories are read in the order they appear on screen.
        assertEquals(Arrays.asList("面部护理", "防晒隔离", "婴童护肤", "坚果炒货", "纸尿裤"),
                TestServer.visibleTexts(visit.hotCategoryRecycler));
        List<String> goods = TestServer.visibleTexts(visit.goodsRecycler);
        // visibleTexts flattens each goods row into its texts in order: the name, then each label
        // followed by its count. So the first five texts make one whole row, and index 5 starts
        // the second row.
        assertEquals(Arrays.asList("花漾玫瑰保湿面霜50g", "访客数", "2", "访问量", "12"), goods.subList(0, 5));
        assertEquals("贝贝熊儿童防晒霜", goods.get(5));
    }

    @Test
    public void aHotCategoryOpensItsGoodsAndAHotGoodsItsDetail() throws Exception {
        TestServer.loggedIn();
        VisitActivity visit = open();
        TestServer.click(row(visit.hotCategoryRecycler, "防晒隔离"));
        // getNextStartedActivity takes the intent the click started, and the click itself opens no
        // activity.
        Intent category = shadowOf(visit).getNextStartedActivity();
        assertEquals(SecondCategorySearchActivity.class.getName(), category.getComponent().getClassName());
        // The clicked category sends its own id together with its parent's id and name.
        assertEquals("12", category.getStringExtra("cat_id"));
        assertEquals("1", category.getStringExtra("cat_parent_id"));
        assertEquals("美妆护肤", category.getStringExtra("cat_parent_name"));

        TestServer.click(row(visit.goodsRecycler, "贝贝熊儿童防晒霜"));
        Intent detail = shadowOf(visit).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A hot goods row sends only its goods id to the detail screen.
        assertEquals("9", detail.getStringExtra("goods_id"));
    }

    @Test
    public void aRefusedRequestShowsTheServersText() throws Exception {
        TestServer.loggedIn();
        Intent intent = ShopFragmentTest.tile(R.id.shop_askId);
        // The session id is replaced after login but before the activity is built, so the screen's
        // first request already carries an unknown id.
        IxdaVioApp.getApp().setSid("no-such-session");
        final VisitActivity visit = Robolectric.buildActivity(VisitActivity.class, intent).setup().get();
        TestServer.waitFor(() -> "登录已过期，请重新登录".equals(TestServer.toast()));
        // After the refusal, the goods adapter is left with no rows.
        assertEquals(0, visit.goodsRecycler.getAdapter().getItemCount());
    }
}
