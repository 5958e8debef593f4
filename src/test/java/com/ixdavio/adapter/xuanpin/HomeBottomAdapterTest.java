/*
 * Robolectric tests of the same row actions on the home tab's bottom list of time-slot goods, run
 * against the ShopServer stub. The first test walks one screen through everything: it shelves the
 * serum (id 3), unshelves the cream (id 1) after confirming, checks the serum's earn text and QR
 * poster, then opens its material. The other tests check that a moments share made after another
 * goods' poster does not use that poster, and that a failed share-link request lets the loading
 * dialog go. Rows are found by their title view through ShouyeFragmentTest's helpers.
 */
package com.ixdavio.adapter.xuanpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.fragment.xuanpin.ShouyeFragmentTest;
import com.ixdavio.fragment.xuanpin.XuanpinFragmentTest;
import com.ixdavio.wxapi.WeChatIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import shopserver.ShopServer;

/** The goods-row actions on the home tab's time-slot goods. */
@RunWith(RobolectricTestRunner.class)
public class HomeBottomAdapterTest {

    static View row(MainActivity main, String goods) {
        // Searches the bottom RecyclerView for the title showing this name and returns that goods'
        // row.
        return ShouyeFragmentTest.row(ShouyeFragmentTest.withText(main.findViewById(R.id.shouye_bottomRecyclerivewId), R.id.item_shouyeBottom_titleId, goods));
    }

    static int icon(View row) {
        // Reads the resource the row's shelf icon was created from, as upload or uploaded.
        return shadowOf(((ImageView) row.findViewById(R.id.item_shouyeBottom_uploadImg)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aHomeGoodsShelvesSharesItsPosterAndOpensItsMaterial() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final MainActivity main = XuanpinFragmentTest.openMain();
        // Waits until the home tab lists the serum, so its row can be found.
        TestServer.waitFor(() -> ShouyeFragmentTest.home(main).contains("花漾水润精华露30ml"));
        // The shelf list is read once and checked after both changes below.
        List<Object> shelf = server.state().getJSONObject("shelf").getJSONObject("10001").getJSONArray("goods");

        View serum = row(main, "花漾水润精华露30ml");
        // The serum starts off the shelf, so one tap shelves it with no dialog.
        TestServer.click(serum.findViewById(R.id.item_shouyeBottom_uploadRelative));
        TestServer.waitFor(() -> "上架成功".equals(TestServer.toast()));
        assertTrue(shelf.contains("3"));
        assertEquals(R.mipmap.uploaded, icon(serum));
        View cream = row(main, "花漾玫瑰保湿面霜50g");
        TestServer.click(cream.findViewById(R.id.item_shouyeBottom_uploadRelative));
        // The cream is already on the shelf, so unshelving waits for the dialog's positive button.
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        TestServer.waitFor(() -> "下架成功".equals(TestServer.toast()));
        assertFalse(shelf.contains("1"));
        assertEquals(R.mipmap.upload, icon(cream));

        TestServer.click(serum.findViewById(R.id.item_shouyeBottom_shareRelative));
        TestServer.waitFor(() -> TestServer.shownView(R.id.shareShop_popupErweima) != null);
        // The earn text must be exactly this one string.
        assertEquals("[赚18.0]", TestServer.visibleTexts(TestServer.shownView(R.id.popupGoodDetailShare_earnTv)).toString());
        TestServer.click(TestServer.shownView(R.id.shareShop_popupErweima));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodErweima_generateImgRelative) != null);
        assertEquals("[花漾水润精华露30ml, ¥129.00, ¥169.00]",
                TestServer.visibleTexts(TestServer.shownView(R.id.popupGoodErweima_generateImgRelative)).toString());
        // Closes the poster and waits until it is gone, so the material tap that follows reaches
        // the row and not the poster.
        TestServer.click(TestServer.shownView(R.id.popupGoodErweima_cancelImg));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodErweima_generateImgRelative) == null);

        TestServer.click(serum.findViewById(R.id.item_shouyeBottom_materialRelative));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ixdavio.activity.goods.GoodsDetailActivity", detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("goods_id"));
        // Index 2 selects the material tab on the detail screen.
        assertEquals(2, detail.getIntExtra("selectPosition", 0));
    }

    @Test
    public void momentsAfterAnotherGoodsQrPosterUsesNoPosterOfIt() throws Exception {
        TestServer.loggedIn();
        WeChatIntents.installWeChat();
        final MainActivity main = XuanpinFragmentTest.openMain();
        TestServer.waitFor(() -> ShouyeFragmentTest.home(main).contains("花漾水润精华露30ml"));
        TestServer.click(row(main, "花漾水润精华露30ml").findViewById(R.id.item_shouyeBottom_shareRelative));
        TestServer.openAndCloseQrPoster();
        TestServer.click(row(main, "花漾玫瑰保湿面霜50g").findViewById(R.id.item_shouyeBottom_shareRelative));
        // The cream's moments share must carry its own id=1 link with the app icon, not the
        // serum's poster.
        assertEquals("https://m.shop.example/goods.php?id=1&u=10001", TestServer.momentsLinkWithTheAppIcon());
    }

    @Test
    public void aFailedShareLinkRequestLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final MainActivity main = XuanpinFragmentTest.openMain();
        TestServer.waitFor(() -> ShouyeFragmentTest.home(main).contains("花漾水润精华露30ml"));
        TestServer.tapFailsAndEndsTheWait(server, row(main, "花漾水润精华露30ml").findViewById(R.id.item_shouyeBottom_shareRelative));
    }
}
