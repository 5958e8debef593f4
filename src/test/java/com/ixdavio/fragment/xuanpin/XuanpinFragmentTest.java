/*
 * Robolectric tests for the selection tab of MainActivity, plus helpers the other tests in the
 * package use. openMain builds the activity through its lifecycle; openPage waits for a tab title,
 * taps it, and returns the fragment the pager's adapter gives for the current item; pull fires
 * SwipeRefreshLayout's listener directly; texts strips leading blanks. The tests cover the tab
 * list with and without categories, the search and babies buttons, an unpaid deposit prompt, an
 * expired session, and a first load with neither network nor cache.
 */
package com.ixdavio.fragment.xuanpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.login.LoginActivity;
import com.ixdavio.activity.xuanpin.BabysActivity;
import com.ixdavio.adapter.LazyViewpagerAdapter;
import com.ixdavio.fragment.BaseLazyFragment;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class XuanpinFragmentTest {

    /** The main screen as the app opens it after login: the 选品 tab first. */
    public static MainActivity openMain() {
        // setup takes the activity through create, start, resume and visible, so its views are
        // attached before tests query them.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the main screen, then the 选品 tab's page with this title (its fragment, once loaded). */
    @SuppressWarnings("unchecked")
    public static <T extends BaseLazyFragment> T openPage(String title) throws Exception {
        final MainActivity main = openMain();
        TestServer.waitFor(() -> tabs(main).contains(title));
        TestServer.click(titleView(main, title));
        ViewPager pager = main.findViewById(R.id.xuanpin_viewpagerId);
        // The unchecked cast means a wrong T shows up as a ClassCastException at the caller.
        return (T) ((LazyViewpagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** A pull to refresh, as SwipeRefreshLayout reports it. */
    static void pull(SwipeRefreshLayout refresh) throws Exception {
        // mListener is a private field of SwipeRefreshLayout, so reflection lets the test call
        // onRefresh without a touch gesture; setRefreshing(true) first turns the indicator on as a
        // real pull would, so tests can check that it goes off.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /** The texts shown under the view; goods names without the blanks left for their tags. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (String text : TestServer.visibleTexts(view)) {
            // The same leading-blank stripping as withText, so goods names compare without their
            // tag padding.
            texts.add(text.replaceAll("^[ \\u3000]+", ""));
        }
        return texts;
    }

    static List<String> tabs(MainActivity main) {
        return TestServer.visibleTexts(main.findViewById(R.id.xuanpin_tabLayoutId));
    }

    /** The tab title with this text. */
    static View titleView(MainActivity main, String title) {
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.xuanpin_tabLayoutId).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match, which is a containment match; with no match, get(0) throws.
        return found.get(0);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theTabShowsTheBabiesATabPerCategoryAndItsButtons() throws Exception {
        TestServer.loggedIn();
        final MainActivity main = openMain();
        // Five tabs are expected: home, brand, and one per server category.
        TestServer.waitFor(() -> tabs(main).size() == 5);
        assertEquals(Arrays.asList("首页", "品牌团", "美妆护肤", "母婴用品", "休闲零食"), tabs(main));
        TestServer.waitFor(() -> "10".equals(((TextView) main.findViewById(R.id.xuanpin_babyNumTv)).getText().toString()));

        // a category title opens its page
        TestServer.click(titleView(main, "母婴用品"));
        // Index 3 is 母婴用品 in the tab order checked above.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.xuanpin_viewpagerId)).getCurrentItem());

        TestServer.click(main.findViewById(R.id.xuanpin_searchId));
        assertEquals("com.ixdavio.activity.search.CategorySearchActivity", nextStarted().getComponent().getClassName());
        TestServer.click(main.findViewById(R.id.xuanpin_babysId));
        assertEquals(BabysActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutCategoriesTheHomeAndBrandTabsStillShow() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Clearing the server's categories leaves only the two fixed tabs.
        server.state().getJSONArray("categories").clear();
        final MainActivity main = openMain();
        TestServer.waitFor(() -> tabs(main).size() == 2);
        assertEquals(Arrays.asList("首页", "品牌团"), tabs(main));
    }

    @Test
    public void anUnpaidDepositOffersTheRechargeThatOpensTheDeposit() throws Exception {
        // Logs in as a different account on a fresh server, setting the sid and the logged-in flag
        // directly instead of using loggedIn.
        IxdaVioApp.getApp().setSid(TestServer.fresh().login("13800000002"));
        IxdaVioApp.getApp().setLogined(true);
        openMain();
        TestServer.waitFor(() -> TestServer.shownView(R.id.iv_recharge_tip) != null);
        TestServer.click(TestServer.shownView(R.id.iv_recharge_tip));
        assertEquals("com.ixdavio.activity.order.PayDepositActivity", nextStarted().getComponent().getClassName());
        // The tip must disappear after it opens the deposit screen.
        TestServer.waitFor(() -> TestServer.shownView(R.id.iv_recharge_tip) == null);
    }

    @Test
    public void anExpiredLoginGoesBackToTheLoginScreen() throws Exception {
        TestServer.fresh();
        // An sid the fresh server never issued stands in for the expired session.
        IxdaVioApp.getApp().setSid("expired");
        IxdaVioApp.getApp().setLogined(true);
        final MainActivity main = openMain();
        TestServer.waitFor(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Going back to login must also clear the app's logged-in flag.
        assertFalse(IxdaVioApp.getApp().isLogined());
    }

    @Test
    public void aFirstLoadWithoutTheNetworkOrACachedHomeLetsTheLoadingDialogGo() throws Exception {
        TestServer.loggedIn().stop();
        // CACHE is read with get(null), so it is a static field; it outlives a single test and is
        // cleared so no cached home can fill the page.
        Field cache = RequestQueue.class.getDeclaredField("CACHE"); // the home an earlier test kept
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        openMain();
        // The dialog must have been shown and then dismissed, even though the load failed.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }
}
