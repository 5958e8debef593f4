/*
 * Drives the 我的素材 screen against a logged-in test shop server. Each test logs in first, may change
 * the server's "materials" array, then opens the screen through the 我的 tab's tile. It waits for
 * the list to load, because rows arrive asynchronously, and then works through one row's more
 * popup. It checks both what the screen shows and what the server state holds afterwards.
 */
package com.ixdavio.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavio.R;
import com.ixdavio.TestPictures;
import com.ixdavio.TestServer;
import com.ixdavio.adapter.find.FindGoodsAdapterTest;
import com.ixdavio.adapter.good.GoodDetailMaterialAdapter;
import com.ixdavio.fragment.xuanpin.ShouyeFragmentTest;
import com.ixdavio.fragment.xuanpin.XuanpinFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import shopserver.ShopServer;

/** 我的素材: the user's materials, and each one's more popup (QR poster, save, delete). */
@RunWith(RobolectricTestRunner.class)
// a tall screen: the material rows share the post layout, whose writer row makes them taller
@Config(qualifiers = "w360dp-h1600dp")
public class MyMaterialActivityTest {

    /** The materials tile of the 我的 tab opens the screen. */
    static MyMaterialActivity open() throws Exception {
        // The Intent the tile started is reused to build the screen, so any extras the main screen
        // puts on it reach MyMaterialActivity just as they do in the app.
        Intent intent = MineTiles.tile(R.id.mine_materialLinear);
        // buildActivity below builds MyMaterialActivity whatever the Intent names, so this
        // assertion is the only check that the tile really targets this screen.
        assertEquals(MyMaterialActivity.class.getName(), intent.getComponent().getClassName());
        // Granted before setup so that saving from the popup can write to external storage; the
        // storage-denied test revokes these after opening.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MyMaterialActivity.class, intent).setup().get();
    }

    /**
     * The screen uses the shared normal-list layout, so its RecyclerView and empty view have the
     * fragmentNormalList ids.
     */
    static RecyclerView list(MyMaterialActivity screen) {
        return screen.findViewById(R.id.fragmentNormalList_recyclerview);
    }

    /**
     * Every row text in list order, so tests can check both exact sequences and plain membership.
     */
    static List<String> shown(MyMaterialActivity screen) {
        return XuanpinFragmentTest.texts(list(screen));
    }

    /** The more popup of the row with that text. */
    static void more(MyMaterialActivity screen, String text) throws Exception {
        // If several text views match, the loop keeps the last one; matching uses contains, so a
        // prefix such as 春款连衣裙 finds the full description.
        View content = null;
        for (TextView v : TestPictures.views(list(screen), TextView.class)) {
            if (v.getText().toString().contains(text)) {
                content = v;
            }
        }
        // row() climbs from the matching text view to its list row, whose more button opens the
        // popup.
        TestServer.click(ShouyeFragmentTest.row(content).findViewById(R.id.item_findTuijian_materailMoreRelative));
        // Returns only once the popup's save item is on screen, so callers can click popup items
        // straight away.
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupMymaterialMore_saveTv) != null);
    }

    /**
     * This is the live array in the server state, so edits made before open() change what the
     * screen loads.
     */
    static JSONArray materials(ShopServer server) {
        return server.state().getJSONArray("materials");
    }

    @Test
    public void myMaterialsShowNewestFirstAndOneIsDeletedAfterAsking() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final MyMaterialActivity screen = open();
        assertEquals("我的素材", TestServer.title(screen));
        TestServer.waitFor(() -> shown(screen).contains("防晒霜实拍"));
        // the user's own chosen as official are labelled 官方
        assertEquals("[2024-04-09 10:00:00, 宝宝辅食推荐, 官方, 更多, 2024-04-05 10:00:00, 防晒霜实拍, 更多]",
                shown(screen).subList(0, 7).toString());
        // The adapter holds three materials, although only the first two rows are checked by text.
        assertEquals(3, ((GoodDetailMaterialAdapter) list(screen).getAdapter()).getData().size());

        more(screen, "防晒霜实拍");
        TestServer.click(TestServer.shownView(R.id.popupMymaterialMore_deleteTv));
        // Deleting asks first; this confirms the dialog.
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        TestServer.waitFor(() -> "删除成功".equals(TestServer.toast()));
        TestServer.waitFor(() -> !shown(screen).contains("防晒霜实拍"));
        // The array holds every user's materials, not only the three listed here, so one deletion
        // leaves six.
        assertEquals(6, materials(server).size());
        // The more popup is gone once the deletion finishes.
        assertNull(TestServer.shownView(R.id.popupMymaterialMore_saveTv));
    }

    @Test
    public void deletingTheLastMaterialShowsTheEmptyView() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Walks backwards so that removing index i never shifts an entry that is still to be
        // visited; only material 1 is left for user 10001, and other users' materials stay.
        for (int i = materials(server).size() - 1; i >= 0; i--) {
            if (!"1".equals(materials(server).getJSONObject(i).getString("material_id"))
                    && "10001".equals(materials(server).getJSONObject(i).getString("uid"))) {
                materials(server).remove(i);
            }
        }
        final MyMaterialActivity screen = open();
        TestServer.waitFor(() -> shown(screen).contains("春款连衣裙，显瘦百搭"));
        more(screen, "春款连衣裙");
        TestServer.click(TestServer.shownView(R.id.popupMymaterialMore_deleteTv));
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        // With the only row deleted, the list's empty view appears with its own text.
        TestServer.waitFor(() -> screen.findViewById(R.id.fragmentNormalList_blackView).getVisibility() == View.VISIBLE);
        assertEquals("暂时没有素材", ((TextView) screen.findViewById(R.id.fragmentNormalList_blackTv)).getText().toString());
    }

    @Test
    public void moreMakesTheGoodsQrPosterOrSavesTheMaterial() throws Exception {
        TestServer.loggedIn();
        final MyMaterialActivity screen = open();
        TestServer.waitFor(() -> shown(screen).contains("防晒霜实拍"));
        more(screen, "防晒霜实拍");
        // This popup item opens the goods QR poster; the test waits for the poster's image area to
        // appear.
        TestServer.click(TestServer.shownView(R.id.popupMymaterialMore_erweimalTv));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodErweima_generateImgRelative) != null);
        // The poster's first two visible texts are the goods name and its price.
        assertEquals("[花漾清透防晒乳SPF50, ¥79.00]",
                TestServer.visibleTexts(TestServer.shownView(R.id.popupGoodErweima_generateImgRelative)).subList(0, 2).toString());
        // The poster is closed before the more popup is opened a second time.
        TestServer.click(TestServer.shownView(R.id.popupGoodErweima_cancelImg));

        more(screen, "防晒霜实拍");
        TestServer.click(TestServer.shownView(R.id.popupMymaterialMore_saveTv));
        TestServer.waitFor(() -> "图文保存成功".equals(TestServer.toast()));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("防晒霜实拍", clipboard.getText().toString());
        File album = new File(Environment.getExternalStorageDirectory(), "ixdavio_img");
        // File.list returns null when the directory does not exist, so this shows that saving
        // created the album folder; exactly one image is written there.
        assertNotNull(album.list());
        assertEquals(1, album.list().length);
    }

    @Test
    public void savingWithStorageDeniedEndsTheWait() throws Exception {
        TestServer.loggedIn();
        final MyMaterialActivity screen = open();
        // Denied only after opening, so the list loads normally and only the save meets the
        // refusal.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the list and its last page loaded, their waits ended
        TestServer.waitFor(() -> shown(screen).contains("没有更多了"));
        // Lets the loading dialogs finish closing, so the latest dialog caught below belongs to
        // the save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        more(screen, "防晒霜实拍");
        TestServer.click(TestServer.shownView(R.id.popupMymaterialMore_saveTv));
        // The save starts an activity and leaves a waiting dialog up; deny() is called only after
        // that activity has been recorded.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The most recently shown dialog, which must close within 200 ms of the denial.
        final Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        FindGoodsAdapterTest.deny();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(waiting.isShowing());
    }

    @Test
    public void theListComesTenAPageToItsEnd() throws Exception {
        ShopServer server = TestServer.loggedIn();
        for (int i = 1; i <= 10; i++) {
            // A fastjson JSONObject built with true keeps its keys in insertion order.
            JSONObject m = new JSONObject(true);
            m.put("material_id", 100 + i);
            m.put("uid", "10001");
            m.put("goods_id", "1");
            m.put("material_desc", "面霜第" + i + "条");
            m.put("material_img", new JSONArray());
            // %02d gives 2024-05-01 through 2024-05-10, later than the 2024-04 rows above, so
            // these ten are the newest and fill the first page.
            m.put("create_time", String.format("2024-05-%02d 10:00:00", i));
            materials(server).add(m);
        }
        final MyMaterialActivity screen = open();
        // The first page holds ten rows, so all the added ones arrive before any seeded material.
        TestServer.waitFor(() -> list(screen).getAdapter().getItemCount() >= 10);
        assertTrue(shown(screen).contains("面霜第10条"));
        TestServer.waitFor(() -> {
            // Scrolling to the last item on every poll reaches the list's end, which asks for the
            // next page; the seeded 春款连衣裙 material arrives there.
            list(screen).scrollToPosition(list(screen).getAdapter().getItemCount() - 1);
            return shown(screen).contains("春款连衣裙，显瘦百搭");
        });
        TestServer.waitFor(() -> {
            // Keeps scrolling until the footer reports that there is no more to load.
            list(screen).scrollToPosition(list(screen).getAdapter().getItemCount() - 1);
            return shown(screen).contains("没有更多了");
        });
    }
}
