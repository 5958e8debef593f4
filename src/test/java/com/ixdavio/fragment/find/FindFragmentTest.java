/*
 * Robolectric tests of MainActivity's 发现 tab against the ShopServer stub. They cover the
 * recommended-groups header, the post rows and the screens those open, ten-per-page paging, the
 * empty view, a first load with no network, and an expired login. openMain waits until the 选品 tab
 * has finished its own requests, and openTab then switches to 发现 and waits for the feed, so a
 * later reply never lands in the middle of a test. The row helper scrolls the feed one position at
 * a time, because RecyclerView only binds rows that are laid out.
 */
package com.ixdavio.fragment.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.find.GroupDetailActivity;
import com.ixdavio.activity.find.GroupDetailSingleActivity;
import com.ixdavio.activity.find.GroupsActivity;
import com.ixdavio.activity.goods.MyImagePreviewActivity;
import com.ixdavio.activity.login.LoginActivity;
import com.ixdavio.activity.message.MessageCenterActivity;
import com.ixdavio.adapter.find.FindGoodsAdapter;
import com.ixdavio.entity.find.FindEntity;
import com.ixdavio.fragment.xuanpin.ShouyeFragmentTest;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    /** The main screen as the app opens it, once its 选品 tab has all it asks for (no late reply of it). */
    public static MainActivity openMain() throws Exception {
        // setup drives the activity through its start-up lifecycle before anything waits.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> ShouyeFragmentTest.home(main).contains("花漾玫瑰保湿面霜50g"));
        // After the cream shows, idles a further 200 ms so the tab's late callbacks finish before
        // the test acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return main;
    }

    /** The main screen with its 发现 tab chosen, once the feed's newest post shows. */
    public static MainActivity openTab() throws Exception {
        final MainActivity main = openMain();
        TestServer.click(main.findViewById(R.id.main_findTv));
        // More than two feed items means the first page has arrived.
        TestServer.waitFor(() -> feed(main).getAdapter() != null && feed(main).getAdapter().getItemCount() > 2);
        // the loading dialog goes 100 ms after the reply (BaseActivity), before the test goes on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return main;
    }

    public static RecyclerView feed(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.find_tuijianRecyclerviewId);
    }

    /** The feed's row of the post with this title, scrolled into view. */
    public static View post(RecyclerView list, String title) {
        return row(list, title, R.id.item_findTuijian_titleTv);
    }

    /** The row (scrolled into view) whose view with that id shows this text. */
    public static View row(RecyclerView list, String text, int id) {
        // Scrolls to each position in turn and idles the looper so that row is laid out; a holder
        // that is still null is skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View shown = holder == null ? null : holder.itemView.findViewById(id);
            // Only a TextView whose full text matches counts, so a partial match never selects a
            // row.
            if (shown instanceof TextView && text.equals(((TextView) shown).getText().toString())) {
                return holder.itemView;
            }
        }
        // Throws AssertionError, so a missing row fails the test like any assertion.
        throw new AssertionError("no row shows " + text);
    }

    static String text(View row, int id) {
        // Assumes the view with this id is a TextView; any other view type throws
        // ClassCastException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theFeedShowsTheGroupsAndThePostsAndOpensAGroupByMembership() throws Exception {
        TestServer.loggedIn();
        MainActivity main = openTab();
        // the header: the two recommended groups, 美妆护肤交流组 (joined) then 宝妈育儿圈
        RecyclerView groups = (RecyclerView) main.findViewById(R.id.find_recyclerviewId);
        // Exactly two recommended groups are shown.
        assertEquals(2, groups.getAdapter().getItemCount());
        TestServer.click(groups.findViewHolderForAdapterPosition(0).itemView);
        Intent joined = nextStarted();
        // A joined group opens the full group detail screen.
        assertEquals(GroupDetailActivity.class.getName(), joined.getComponent().getClassName());
        assertEquals("1", joined.getStringExtra("group_id"));
        TestServer.click(groups.findViewHolderForAdapterPosition(1).itemView);
        Intent other = nextStarted();
        // A group the user has not joined opens the single-group screen instead.
        assertEquals(GroupDetailSingleActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("2", other.getStringExtra("group_id"));
        TestServer.click(main.findViewById(R.id.find_allGroupLinear));
        assertEquals(GroupsActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the newest post: its writer, text (full-width signs made half-width), counts and goods
        View post = post(feed(main), "春季补水指南");
        assertEquals("花漾官方", text(post, R.id.item_findTuijian_nameId));
        // The full-width colon and parentheses come out half-width.
        assertEquals("补水三步:洁面、精华、面霜(早晚各一次)", text(post, R.id.item_findTuijian_contentTv));
        assertEquals("12", text(post, R.id.item_findTuijian_saveCountTv));
        assertEquals("5", text(post, R.id.item_findTuijian_shareCountTv));
        assertEquals("花漾水润精华露30ml", text(post, R.id.item_findTuijian_goodName));
        // The goods price is shown with a ¥ sign and two decimals.
        assertEquals("¥99.00", text(post, R.id.item_findTuijian_goodPrice));
        // a post without goods hides the goods row
        assertEquals(View.GONE, post(feed(main), "育儿经验分享").findViewById(R.id.item_findTuijian_goodLinear).getVisibility());
    }

    @Test
    public void aPostOpensItsGoodsAndItsPicturesAndTheTopButtonsTheirScreens() throws Exception {
        TestServer.loggedIn();
        MainActivity main = openTab();
        View post = post(feed(main), "春季补水指南");
        TestServer.click(post);
        Intent goods = nextStarted();
        assertEquals("com.ixdavio.activity.goods.GoodsDetailActivity", goods.getComponent().getClassName());
        // Tapping the post body opens its goods, id 3.
        assertEquals("3", goods.getStringExtra("goods_id"));

        // the second of three pictures
        RecyclerView pictures = (RecyclerView) post.findViewById(R.id.item_findTuijian_recyclerView);
        // Position 1 is the second of the post's three pictures.
        TestServer.click(pictures.findViewHolderForAdapterPosition(1).itemView);
        Intent preview = nextStarted();
        assertEquals(MyImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ImageItem> items = (List<ImageItem>) preview.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        // The whole list of pictures is handed over with the tapped index, so the preview can page
        // through all three.
        assertEquals(3, items.size());
        assertEquals("https://m.shop.example/img/post1_2.png", items.get(1).path);
        assertEquals(1, preview.getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, -1));
        assertTrue(preview.getBooleanExtra(ImagePicker.EXTRA_FROM_ITEMS, false));
        // a single picture is shown alone and previewed alone
        View single = post(feed(main), "洁面小课堂").findViewById(R.id.item_findTuijian_oneImg);
        assertEquals(View.VISIBLE, single.getVisibility());
        TestServer.click(single);
        // A single picture uses its own ImageView, and tapping it previews a list of one.
        assertEquals(1, ((List<?>) nextStarted().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS)).size());
        // a post without goods opens nothing
        TestServer.click(post(feed(main), "育儿经验分享"));
        // With no goods, no intent is queued, so nextStarted gives null.
        assertEquals(null, nextStarted());

        TestServer.click(main.findViewById(R.id.find_msgId));
        assertEquals(MessageCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        TestServer.click(main.findViewById(R.id.find_vipId));
        assertEquals("com.ixdavio.activity.vip.VipShareActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void aReusedRowOfAPostWithoutPicturesShowsNoPictureOfAnEarlierPost() throws Exception {
        TestServer.loggedIn();
        RecyclerView feed = feed(openTab());
        FindGoodsAdapter adapter = (FindGoodsAdapter) feed.getAdapter();
        for (FindEntity.DataBean.InfoBean info : adapter.getData()) {
            View single = post(feed, info.getTitle()).findViewById(R.id.item_findTuijian_oneImg);
            // Checks every post, so a recycled row must hide oneImg unless its own post has
            // exactly one picture; a null list counts as none, and the title is printed on
            // failure.
            assertEquals(info.getTitle(), info.getImg() != null && info.getImg().size() == 1, single.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void postsComeTenAPageUntilAShortPage() throws Exception {
        TestServer.loggedIn();
        final MainActivity main = openTab();
        final FindGoodsAdapter adapter = (FindGoodsAdapter) feed(main).getAdapter();
        // The first page holds ten posts.
        assertEquals(10, adapter.getData().size());
        // scrolling to the end asks for page 2: the last two posts, and no more
        feed(main).scrollToPosition(adapter.getItemCount() - 1);
        // Scrolling to the end loads page 2, which adds two posts for twelve in all.
        TestServer.waitFor(() -> adapter.getData().size() == 12);
        // Scrolls to this page-2 post; the call throws if the row never shows.
        post(feed(main), "湿巾囤货攻略");
        feed(main).scrollToPosition(adapter.getItemCount() - 1);
        // Page 2 held fewer than ten posts, so scrolling to the end again and idling 500 ms must
        // not add anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(12, adapter.getData().size());
        List<String> titles = new ArrayList<>();
        for (FindEntity.DataBean.InfoBean info : adapter.getData()) {
            titles.add(info.getTitle());
        }
        // Newest first, with page 2 appended after index 9.
        assertEquals("春季补水指南", titles.get(0));
        assertEquals("爽肤水的用法", titles.get(10));
    }

    @Test
    public void withNothingToShowTheEmptyViewLeadsTo选品() throws Exception {
        ShopServer server = TestServer.loggedIn();
        server.state().getJSONArray("groups").clear();
        // Both lists are cleared before the activity is built, so the tab's first load finds
        // nothing.
        server.state().getJSONArray("posts").clear();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.click(main.findViewById(R.id.main_findTv));
        TestServer.waitFor(() -> main.findViewById(R.id.find_no_linearId).getVisibility() == View.VISIBLE);
        TestServer.click(main.findViewById(R.id.find_lookBtn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The button switches back to the 选品 tab, which is left selected while 发现 is not.
        assertTrue(main.findViewById(R.id.main_xuanpinTv).isSelected());
        assertFalse(main.findViewById(R.id.main_findTv).isSelected());
    }

    @Test
    public void aFirstLoadWithoutTheNetworkLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final MainActivity main = openMain();
        // Records the dialog that exists before the server stops, so the wait below sees the
        // loading dialog that comes afterwards.
        final Dialog before = ShadowDialog.getLatestDialog();
        server.stop();
        TestServer.click(main.findViewById(R.id.main_findTv));
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // The failed request must still dismiss that new dialog.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anExpiredLoginGoesBackToLogin() throws Exception {
        TestServer.loggedIn();
        // 选品 first has all it asks for, so only the 发现 tab's call meets the expired token
        final MainActivity main = openMain();
        // Replaces the stored session with one that the stub rejects as expired.
        IxdaVioApp.getApp().setSid("expired");
        TestServer.click(main.findViewById(R.id.main_findTv));
        TestServer.waitFor(() -> !IxdaVioApp.getApp().isLogined());
        // Logging out also finishes the main screen.
        assertTrue(main.isFinishing());
        Intent next;
        // Skips any other queued intents until LoginActivity; if the queue runs out, next is null
        // and the check below throws, failing the test.
        do {
            next = nextStarted();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
