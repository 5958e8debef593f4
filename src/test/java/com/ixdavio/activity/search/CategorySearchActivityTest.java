/*
 * Robolectric tests of the category browser: the top categories listed on the left, and the chosen
 * category's children shown on the right. Each test first seeds the fake shop server with
 * TestServer.loggedIn(), then polls with TestServer.waitFor until the asynchronous load has
 * reached the views. Taps are checked through the intents they leave in the shadow's
 * started-activity queue, with the extras each target screen reads.
 */
package com.ixdavio.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.fragment.xuanpin.ShouyeFragmentTest;
import com.ixdavio.fragment.xuanpin.XuanpinFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CategorySearchActivityTest {

    /** The category browser as the 选品 tab's search button opens it. */
    static CategorySearchActivity openFromXuanpin() throws Exception {
        final MainActivity main = XuanpinFragmentTest.openMain();
        // The button only appears once the tab has loaded, so the test waits until it is shown
        // before clicking it.
        TestServer.waitFor(() -> main.findViewById(R.id.xuanpin_searchId).isShown());
        TestServer.click(main.findViewById(R.id.xuanpin_searchId));
        // Starting an activity under Robolectric only queues the intent, so the intent has to be
        // taken from the shadow and launched by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategorySearchActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the first category request is already under
        // way when this returns.
        return Robolectric.buildActivity(CategorySearchActivity.class, intent).setup().get();
    }

    static List<String> left(CategorySearchActivity browser) {
        // Returns the left list's labels in on-screen order, so it can be compared directly with a
        // fixed list.
        return TestServer.visibleTexts(browser.findViewById(R.id.categorySearch_leftRecyclerId));
    }

    static List<String> right(CategorySearchActivity browser) {
        return TestServer.visibleTexts(browser.findViewById(R.id.categorySearch_framelayoutId));
    }

    @Test
    public void topCategoriesOnTheLeftTheChosenOnesChildrenOnTheRight() throws Exception {
        TestServer.loggedIn();
        final CategorySearchActivity browser = openFromXuanpin();
        // The right panel fills only after the server replies. Waiting for a known child shows
        // that the first top category was selected by default.
        TestServer.waitFor(() -> right(browser).contains("面部护理"));
        assertEquals(Arrays.asList("美妆护肤", "母婴用品", "休闲零食"), left(browser));
        // The right panel lists the parent's name, then 更多, then that parent's children, in order.
        assertEquals(Arrays.asList("美妆护肤", "更多", "面部护理", "防晒隔离", "婴童护肤"), right(browser));

        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(
                browser.findViewById(R.id.categorySearch_leftRecyclerId), R.id.itemLeft_titleId, "母婴用品")));
        TestServer.waitFor(() -> right(browser).contains("纸尿裤"));
        assertEquals(Arrays.asList("母婴用品", "更多", "纸尿裤", "湿巾"), right(browser));

        // a child opens its goods, 更多 the category's first child
        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(
                browser.findViewById(R.id.categorySearch_framelayoutId), R.id.itemRight_nameId, "湿巾")));
        // Each getNextStartedActivity call takes one intent off the queue, so the child's intent
        // and then 更多's are read in the order they were clicked.
        Intent child = shadowOf(browser).getNextStartedActivity();
        assertEquals(SecondCategorySearchActivity.class.getName(), child.getComponent().getClassName());
        assertEquals("22", child.getStringExtra("cat_id"));
        assertEquals("2", child.getStringExtra("cat_parent_id"));
        assertEquals("母婴用品", child.getStringExtra("cat_parent_name"));
        TestServer.click(browser.findViewById(R.id.content_moreId));
        Intent more = shadowOf(browser).getNextStartedActivity();
        assertEquals(SecondCategorySearchActivity.class.getName(), more.getComponent().getClassName());
        // 更多 sends an empty cat_id but keeps the parent id, so the next screen opens on the
        // category's first child.
        assertEquals("", more.getStringExtra("cat_id"));
        assertEquals("2", more.getStringExtra("cat_parent_id"));

        TestServer.click(browser.findViewById(R.id.categorySeach_searchLinear));
        assertEquals(GoodSearchActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutCategoriesItSaysSo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Empties the categories in the server state before the activity is built, so its first
        // load gets an empty array.
        server.state().getJSONArray("categories").clear();
        final CategorySearchActivity browser = Robolectric.buildActivity(CategorySearchActivity.class).setup().get();
        TestServer.waitFor(() -> "没有分类".equals(TestServer.toast()));
        // The empty reply leaves the left list empty as well as raising the toast.
        assertEquals(0, left(browser).size());
    }
}
