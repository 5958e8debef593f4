/*
 * Exercises the goods detail page's material tab. In it, GooddetailMaterialFragment hosts child
 * list fragments told apart by their "flag" argument: 1 for the official materials and 2 for the
 * user's own. Helpers find a list by scanning the activity's fragments and then the material
 * fragment's children. They find rows by the text of their content TextView and read the server's
 * "materials" array to check counts and deletions. Tests reach the tab from a home row's 素材 button
 * or from the page's material link, wait for the list text, and then check toasts, the clipboard,
 * started intents and the album directory after save, share, delete or add. Saving needs storage
 * permissions, which grantStorage gives before the tap.
 */
package com.ixdavio.fragment.good;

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
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdavio.R;
import com.ixdavio.TestPictures;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.goods.GoodsDetailActivityTest;
import com.ixdavio.fragment.xuanpin.ShouyeFragmentTest;
import com.ixdavio.fragment.xuanpin.XuanpinFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/** The goods detail page's 素材 tab: 好货推荐 (the official materials) and 我的素材库 (the user's own). */
@RunWith(RobolectricTestRunner.class)
// a tall screen: the material rows share the post layout, whose writer row makes them taller
@Config(qualifiers = "w360dp-h1600dp")
public class GooddetailMyMaterialFragmentTest {

    /** The list fragment of the material tab: flag 1 official, flag 2 mine. */
    static GooddetailMyMaterialFragment list(GoodsDetailActivity detail, int flag) {
        // Returns null until the material fragment and its children are attached; waitForText
        // polls through that.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof GooddetailMaterialFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    // Every child of the material fragment must carry arguments, since
                    // getArguments is read without a null check.
                    if (child.getArguments().getInt("flag") == flag) {
                        return (GooddetailMyMaterialFragment) child;
                    }
                }
            }
        }
        return null;
    }

    /** 添加素材 of 我的素材库. */
    public static View addButton(GoodsDetailActivity detail) {
        // The add button sits inside the flag 2 list's view. The official list's layout has one
        // too, but it stays hidden there.
        return list(detail, 2).getView().findViewById(R.id.myMaterial_addRelativeId);
    }

    static View rows(GoodsDetailActivity detail, int flag) {
        return list(detail, flag).getView().findViewById(R.id.myMaterial_recyclerviewId);
    }

    /** The list's texts once it shows this one. */
    public static List<String> waitForText(final GoodsDetailActivity detail, final int flag, final String text) throws Exception {
        // Polls until the list fragment exists, has its view, and one of its row texts contains
        // the text. The list is then read again, so the caller gets the texts as they are at that
        // moment.
        TestServer.waitFor(() -> list(detail, flag) != null && list(detail, flag).getView() != null
                && String.join("|", XuanpinFragmentTest.texts(rows(detail, flag))).contains(text));
        return XuanpinFragmentTest.texts(rows(detail, flag));
    }

    /** The view with this id in the row whose text contains that. */
    static View inRow(GoodsDetailActivity detail, int flag, String text, int id) {
        View content = null;
        // When several rows match, the last one wins, because the loop keeps overwriting content.
        for (View v : allTexts(rows(detail, flag))) {
            if (((TextView) v).getText().toString().contains(text)) {
                content = v;
            }
        }
        return ShouyeFragmentTest.row(content).findViewById(id);
    }

    private static List<View> allTexts(View root) {
        List<View> texts = new ArrayList<>();
        for (TextView v : TestPictures.views(root, TextView.class)) {
            // Only each row's content text counts, so dates, labels and counts in the same row
            // never match.
            if (v.getId() == R.id.item_findTuijian_contentTv) {
                texts.add(v);
            }
        }
        return texts;
    }

    static JSONObject material(ShopServer server, int id) {
        // A linear search by material_id. It returns null once the material has been removed,
        // which the delete test relies on.
        for (Object o : server.state().getJSONArray("materials")) {
            if (((JSONObject) o).getIntValue("material_id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static void grantStorage() {
        // Granted on the shadow application, so the save paths may write pictures to external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** 素材 on a home goods row: the goods' detail on its material tab. */
    static GoodsDetailActivity openMaterialFromHome(String goods) throws Exception {
        final MainActivity main = XuanpinFragmentTest.openMain();
        // Waits until the home list shows the goods, then taps that row's 素材 button and builds the
        // detail activity from the intent the button started.
        TestServer.waitFor(() -> ShouyeFragmentTest.home(main).contains(goods));
        View row = ShouyeFragmentTest.row(ShouyeFragmentTest.withText(
                main.findViewById(R.id.shouye_bottomRecyclerivewId), R.id.item_shouyeBottom_titleId, goods));
        TestServer.click(row.findViewById(R.id.item_shouyeBottom_materialRelative));
        return GoodsDetailActivityTest.open(GoodsDetailActivityTest.nextStarted());
    }

    @Test
    public void aRowsMaterialButtonShowsTheOfficialMaterialsAndTheyAreSavedWithTheirCount() throws Exception {
        ShopServer server = TestServer.loggedIn();
        grantStorage();
        GoodsDetailActivity detail = openMaterialFromHome("花漾玫瑰保湿面霜50g");
        // Opened from the 素材 button, the pager starts on its second page, index 1.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.goodDetail_viewpagerId)).getCurrentItem());
        List<String> shown = waitForText(detail, 1, "花漾玫瑰面霜");
        // newest first; an owner's material chosen for the goods is labelled 店主
        assertEquals("[2024-04-12 10:00:00, 自用两瓶了，保湿真的好, 店主, 保存图文, 3, 分享, 5, "
                + "2024-04-10 10:00:00, 花漾玫瑰面霜，一抹水润一整天, 保存图文, 12, 分享, 30, 没有更多了]", shown.toString());

        // Saving copies the content text to the clipboard and raises the save count from 12 to 13,
        // both in the row and in the server.
        TestServer.click(inRow(detail, 1, "花漾玫瑰面霜", R.id.item_findTuijian_saveImgLinearId));
        TestServer.waitFor(() -> "图文保存成功".equals(TestServer.toast()));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("花漾玫瑰面霜，一抹水润一整天", clipboard.getText().toString());
        assertEquals("13", ((TextView) inRow(detail, 1, "花漾玫瑰面霜", R.id.item_findTuijian_saveCountTv)).getText().toString());
        assertEquals(13, material(server, 4).getIntValue("save_count"));
        // drawn again (as after scrolling), the row keeps both counts
        ((RecyclerView) rows(detail, 1)).getAdapter().notifyDataSetChanged();
        TestServer.waitFor(() -> true); // runs the main looper: rows bound again
        assertEquals("13", ((TextView) inRow(detail, 1, "花漾玫瑰面霜", R.id.item_findTuijian_saveCountTv)).getText().toString());
        assertEquals("30", ((TextView) inRow(detail, 1, "花漾玫瑰面霜", R.id.item_findTuijian_shareCountTv)).getText().toString());
        final File album = new File(Environment.getExternalStorageDirectory(), "ixdavio_img");
        // Three files are expected in the album directory, and the wait lets the picture writes
        // finish.
        TestServer.waitFor(() -> album.list() != null && album.list().length == 3);
    }

    @Test
    public void savingAMaterialGoneFromTheServerSaysSoAndEndsTheWait() throws Exception {
        ShopServer server = TestServer.loggedIn();
        grantStorage();
        GoodsDetailActivity detail = GoodsDetailActivityTest.open("1");
        TestServer.click(detail.findViewById(R.id.goodDetail_materialAllLinear));
        waitForText(detail, 1, "花漾玫瑰面霜");
        // The material is removed from server state after the list has loaded, so the save request
        // names an id the server no longer has.
        server.state().getJSONArray("materials").remove(material(server, 4));
        TestServer.click(inRow(detail, 1, "花漾玫瑰面霜", R.id.item_findTuijian_saveImgLinearId));
        // The latest dialog right after the tap is the waiting dialog of the save.
        final Dialog waiting = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> "素材不存在".equals(TestServer.toast()));
        // Moves the main looper on by 200 ms, so anything posted with a delay runs before the
        // dialog is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(waiting.isShowing());
    }

    @Test
    public void shareCountsTheShareAndOpensTheGoodsShare() throws Exception {
        ShopServer server = TestServer.loggedIn();
        GoodsDetailActivity detail = GoodsDetailActivityTest.open("1");
        TestServer.click(detail.findViewById(R.id.goodDetail_materialAllLinear));
        waitForText(detail, 1, "花漾玫瑰面霜");
        // Sharing raises the share count from 30 to 31 in the row and in the server, and opens the
        // goods share popup with its earning line.
        TestServer.click(inRow(detail, 1, "花漾玫瑰面霜", R.id.item_findTuijian_shareLinearId));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodDetailShare_earnTv) != null);
        assertEquals("赚12.5", ((TextView) TestServer.shownView(R.id.popupGoodDetailShare_earnTv)).getText().toString());
        assertEquals("31", ((TextView) inRow(detail, 1, "花漾玫瑰面霜", R.id.item_findTuijian_shareCountTv)).getText().toString());
        assertEquals(31, material(server, 4).getIntValue("share_count"));
    }

    @Test
    public void vipGoodsMaterialIsNotShared() throws Exception {
        TestServer.loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("goods_id", "1");
        // Flag 3 and selectPosition 1 open the page for the VIP goods case, on its material page.
        intent.putExtra("flag", 3);
        intent.putExtra("selectPosition", 1);
        GoodsDetailActivity detail = GoodsDetailActivityTest.open(intent);
        // The share icon is hidden but keeps its space, and the earn row is removed.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.goodDetail_shareId).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.goodDetail_eranLinear).getVisibility());
        waitForText(detail, 1, "花漾玫瑰面霜");
        // The row's share tap only toasts, and no share popup opens.
        TestServer.click(inRow(detail, 1, "花漾玫瑰面霜", R.id.item_findTuijian_shareLinearId));
        assertEquals("该内容不支持分享", TestServer.toast());
        assertNull(TestServer.shownView(R.id.popupGoodDetailShare_earnTv));
    }

    @Test
    public void myMaterialOfTheGoodsIsDeletedAfterAskingAndAddOpensThePublishScreen() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final GoodsDetailActivity detail = GoodsDetailActivityTest.open("4");
        TestServer.click(detail.findViewById(R.id.goodDetail_materialAllLinear));
        // no official material for this goods
        TestServer.waitFor(() -> list(detail, 1) != null && list(detail, 1).getView() != null
                && list(detail, 1).getView().findViewById(R.id.myMaterial_blackGuanfangId).isShown());
        assertEquals(View.GONE, list(detail, 1).getView().findViewById(R.id.myMaterial_addRelativeId).getVisibility());

        // Switches to the user's own list, flag 2.
        TestServer.click(detail.findViewById(R.id.goodDetailMaterial_materialTvId));
        assertEquals("[2024-04-05 10:00:00, 防晒霜实拍, 保存图文, 删除图文, 没有更多了]", waitForText(detail, 2, "防晒霜实拍").toString());
        // In the user's list the row's share slot reads 删除图文, so tapping that id deletes after the
        // confirm dialog.
        TestServer.click(inRow(detail, 2, "防晒霜实拍", R.id.item_findTuijian_shareLinearId));
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        TestServer.waitFor(() -> "删除成功".equals(TestServer.toast()));
        // The material is gone from the server, and the list switches to its empty view.
        assertNull(material(server, 2));
        assertTrue(list(detail, 2).getView().findViewById(R.id.myMaterial_blackMyId).isShown());

        TestServer.click(addButton(detail));
        Intent add = GoodsDetailActivityTest.nextStarted();
        assertEquals("com.ixdavio.activity.goods.MaterialAddActivity", add.getComponent().getClassName());
        assertEquals("4", add.getStringExtra("goods_id"));
    }

    @Test
    public void savingMyMaterialCopiesTheTextAndSavesThePicture() throws Exception {
        TestServer.loggedIn();
        grantStorage();
        GoodsDetailActivity detail = GoodsDetailActivityTest.open("3");
        TestServer.click(detail.findViewById(R.id.goodDetail_materialAllLinear));
        TestServer.click(detail.findViewById(R.id.goodDetailMaterial_materialTvId));
        // the user's own, chosen as official: labelled 官方
        assertEquals("[2024-04-01 10:00:00, 春款连衣裙，显瘦百搭, 官方, 保存图文, 删除图文, 没有更多了]",
                waitForText(detail, 2, "春款连衣裙").toString());
        // Saving the user's material copies its content text and writes one picture, which is in
        // the album by the time the success toast shows.
        TestServer.click(inRow(detail, 2, "春款连衣裙", R.id.item_findTuijian_saveImgLinearId));
        TestServer.waitFor(() -> "图文保存成功".equals(TestServer.toast()));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("春款连衣裙，显瘦百搭", clipboard.getText().toString());
        File album = new File(Environment.getExternalStorageDirectory(), "ixdavio_img");
        assertNotNull(album.list());
        assertEquals(1, album.list().length);
    }

    @Test
    public void aFailedShareCountRequestLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        GoodsDetailActivity detail = GoodsDetailActivityTest.open("1");
        TestServer.click(detail.findViewById(R.id.goodDetail_materialAllLinear));
        waitForText(detail, 1, "花漾玫瑰面霜");
        // The same shared failure check, run on a row's share button, whose request counts the
        // share.
        TestServer.tapFailsAndEndsTheWait(server, inRow(detail, 1, "花漾玫瑰面霜", R.id.item_findTuijian_shareLinearId));
    }
}
