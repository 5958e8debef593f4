/*
 * Robolectric tests of the brand page against the test shop server. The page is opened from the
 * 品牌团 tab, from a home time slot, or directly with a brand_id extra. The tests check its header,
 * its paged goods and its links. They also check that the brand and its goods go on and off the
 * user's shelf and that shares send the right links. A last group checks that empty or failed
 * share requests leave no waiting dialog. The helpers read started Intents, the visible rows,
 * drawable resource ids and the server's shelf lists.
 */
package com.ixdavio.activity.xuanpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.fragment.xuanpin.ShouyeFragmentTest;
import com.ixdavio.fragment.xuanpin.XuanpinFragmentTest;
import com.ixdavio.wxapi.WeChatIntents;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BrandActivityTest {

    /** The screen the app asked for last. */
    static Intent started() {
        // The application shadow hands out each started Intent once, so each call returns the next
        // one not yet read.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The brand page started with that Intent, once it shows the text. */
    static BrandActivity open(Intent intent, final String shows) throws Exception {
        final BrandActivity brand = Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
        // The page counts as open once its list shows the given text, meaning the server's reply
        // has been bound.
        TestServer.waitFor(() -> texts(brand).contains(shows));
        return brand;
    }

    static List<String> texts(BrandActivity brand) {
        return XuanpinFragmentTest.texts(brand.recyclerview);
    }

    /** What the goods list shows scrolled to its end. */
    static List<String> atTheEnd(BrandActivity brand) {
        // Scrolls to the last adapter position so the footer row (没有更多了) gets laid out and becomes
        // visible.
        brand.recyclerview.scrollToPosition(brand.recyclerview.getAdapter().getItemCount() - 1);
        return texts(brand);
    }

    static int icon(View view) {
        // Robolectric records the resource a drawable was loaded from. That tells the upload and
        // uploaded icons apart.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    static List<Object> shelf(ShopServer server, String kind) {
        // The server keeps each user's shelf under its id, here 10001, the same id the share links
        // carry as u=. kind is "brands" or "goods", each a list of id strings.
        return server.state().getJSONObject("shelf").getJSONObject("10001").getJSONArray(kind);
    }

    @Test
    public void aBrandShowsItsHeaderAndItsGoods() throws Exception {
        TestServer.loggedIn();
        // as the 品牌团 tab's row opens it
        final View brands = XuanpinFragmentTest.openPage("品牌团").getView();
        TestServer.waitFor(() -> TestServer.visibleTexts(brands).contains("花漾"));
        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(brands, R.id.item_brand_nameTv, "花漾")));
        final BrandActivity brand = open(started(), "花漾玫瑰保湿面霜50g");
        // The title bar says 优选商城. The header shows the brand name and its seller count.
        assertEquals("优选商城", TestServer.title(brand));
        assertTrue(texts(brand).contains("花漾"));
        assertTrue(texts(brand).contains("在售人数 128"));

        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(brand.recyclerview, R.id.item_shouye_category_titleId, "花漾玫瑰保湿面霜50g")));
        Intent detail = shadowOf(brand).getNextStartedActivity();
        assertEquals("com.ixdavio.activity.goods.GoodsDetailActivity", detail.getComponent().getClassName());
        // A goods row opens its detail page with that goods' id.
        assertEquals("1", detail.getStringExtra("goods_id"));

        // six goods: one page, then the end
        TestServer.waitFor(() -> atTheEnd(brand).contains("花漾柔肤爽肤水200ml") && atTheEnd(brand).contains("没有更多了"));

        TestServer.click(brand.findViewById(R.id.titleBar_rightImgRelativeId));
        // The title bar's right image opens the category search.
        assertEquals("com.ixdavio.activity.search.CategorySearchActivity", shadowOf(brand).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromATimeSlotItShowsTheBrandsGoodsOfThatSlot() throws Exception {
        TestServer.loggedIn();
        // the home tab's 预热中 slot, then its brand picture
        final MainActivity main = XuanpinFragmentTest.openMain();
        TestServer.waitFor(() -> ShouyeFragmentTest.home(main).contains("花漾水润精华露30ml"));
        // Picking the 预热中 slot makes the home tab show that slot's goods. The brand picture below
        // then opens the brand for that slot.
        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(main.findViewById(R.id.shouye_timeRecyclerviewId), R.id.itemHomeTime_descTv, "预热中")));
        TestServer.waitFor(() -> ShouyeFragmentTest.home(main).contains("贝贝熊婴儿湿巾80抽"));
        TestServer.click(main.findViewById(R.id.shouyeRob_adverBrandRelative));
        final BrandActivity brand = open(started(), "贝贝熊纸尿裤L码");
        TestServer.waitFor(() -> atTheEnd(brand).contains("没有更多了"));
        List<String> shown = atTheEnd(brand);
        assertTrue(shown.contains("贝贝熊婴儿湿巾80抽"));
        // The slot's goods are shown but not the brand's goods outside the slot, such as 贝贝熊婴儿润肤霜.
        assertFalse(shown.contains("贝贝熊婴儿润肤霜"));
    }

    @Test
    public void anUnknownBrandSaysSoAndShowsTheEmptyView() throws Exception {
        TestServer.loggedIn();
        // brand_id 99 is not a brand the server knows.
        final BrandActivity brand = Robolectric.buildActivity(BrandActivity.class, new Intent().putExtra("brand_id", "99")).setup().get();
        TestServer.waitFor(() -> "品牌不存在".equals(TestServer.toast()));
        // After the 品牌不存在 toast, blackView, the page's empty view, is visible.
        assertEquals(View.VISIBLE, brand.blackView.getVisibility());
    }

    @Test
    public void theBrandGoesOnAndOffTheShelfAndIsShared() throws Exception {
        ShopServer server = TestServer.loggedIn();
        WeChatIntents.installWeChat();
        final BrandActivity brand = open(new Intent().putExtra("brand_id", "2"), "贝贝熊");
        View upload = brand.findViewById(R.id.brand_uploadImg);
        // Off the shelf, the brand shows the upload icon. It turns to the uploaded icon once the
        // server has shelved it.
        assertEquals(R.mipmap.upload, icon(upload));
        TestServer.click(brand.findViewById(R.id.brand_uploadRelative));
        TestServer.waitFor(() -> "上架成功".equals(TestServer.toast()));
        assertTrue(shelf(server, "brands").contains("2"));
        assertEquals(R.mipmap.uploaded, icon(upload));
        TestServer.click(brand.findViewById(R.id.brand_uploadRelative));
        // Taking the brand off needs the dialog's confirmation, while putting it on does not.
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        TestServer.waitFor(() -> "下架成功".equals(TestServer.toast()));
        assertFalse(shelf(server, "brands").contains("2"));

        TestServer.click(brand.findViewById(R.id.brand_shareRelative));
        TestServer.waitFor(() -> TestServer.shownView(R.id.shareShop_wx_group) != null);
        TestServer.click(TestServer.shownView(R.id.shareShop_wx_group));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras());
        // WXSceneTimeline is the moments feed. The link carries the brand id and the user id.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("https://m.shop.example/brand.php?id=2&u=10001", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("贝贝熊", req.message.title);
    }

    @Test
    public void itsGoodsRowsShelveAndSaveTheQrPoster() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Storage is granted up front so saving the poster asks for no permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        final BrandActivity brand = open(new Intent().putExtra("brand_id", "1"), "花漾玫瑰保湿面霜50g");
        TestServer.waitFor(() -> {
            // The scroll is repeated on every poll because row 2 may not be laid out yet when the
            // wait starts.
            brand.recyclerview.scrollToPosition(2);
            return texts(brand).contains("花漾氨基酸洁面乳120ml");
        });
        View row = ShouyeFragmentTest.row(ShouyeFragmentTest.withText(brand.recyclerview, R.id.item_shouye_category_titleId, "花漾氨基酸洁面乳120ml"));
        TestServer.click(row.findViewById(R.id.item_shouye_category_uploadRelative));
        TestServer.waitFor(() -> "上架成功".equals(TestServer.toast()));
        assertTrue(shelf(server, "goods").contains("2"));
        // The row's own icon changes too, just as the brand icon does.
        assertEquals(R.mipmap.uploaded, icon(row.findViewById(R.id.item_shouye_category_uploadImg)));

        TestServer.click(row.findViewById(R.id.item_shouye_category_shareRelative));
        TestServer.waitFor(() -> TestServer.shownView(R.id.shareShop_popupErweima) != null);
        // The share popup's QR item opens the poster popup, and its save button writes the poster
        // to the album.
        TestServer.click(TestServer.shownView(R.id.shareShop_popupErweima));
        TestServer.waitFor(() -> TestServer.shownView(R.id.popupGoodErweima_saveImgRelative) != null);
        TestServer.click(TestServer.shownView(R.id.popupGoodErweima_saveImgRelative));
        TestServer.waitFor(() -> "已保存到相册".equals(TestServer.toast()));
    }

    @Test
    public void momentsAfterAnotherGoodsQrPosterUsesNoPosterOfIt() throws Exception {
        TestServer.loggedIn();
        WeChatIntents.installWeChat();
        final BrandActivity brand = open(new Intent().putExtra("brand_id", "1"), "花漾玫瑰保湿面霜50g");
        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(brand.recyclerview, R.id.item_shouye_category_titleId, "花漾玫瑰保湿面霜50g")).findViewById(R.id.item_shouye_category_shareRelative));
        // The first goods' QR poster is opened and closed before the second goods is shared.
        TestServer.openAndCloseQrPoster();
        TestServer.waitFor(() -> {
            brand.recyclerview.scrollToPosition(2);
            return texts(brand).contains("花漾氨基酸洁面乳120ml");
        });
        TestServer.click(ShouyeFragmentTest.row(ShouyeFragmentTest.withText(brand.recyclerview, R.id.item_shouye_category_titleId, "花漾氨基酸洁面乳120ml")).findViewById(R.id.item_shouye_category_shareRelative));
        // The moments share of the second goods must carry its own link, goods id 2, rather than
        // anything from the earlier poster.
        assertEquals("https://m.shop.example/goods.php?id=2&u=10001", TestServer.momentsLinkWithTheAppIcon());
    }

    @Test
    public void anEmptyBrandShareLinkReplyIsToldAndAFailedOneLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        BrandActivity brand = open(new Intent().putExtra("brand_id", "2"), "贝贝熊");
        // The same share button is tapped twice: first the server replies empty, then the request
        // fails.
        TestServer.tapGetsAnEmptyReply(server, brand.findViewById(R.id.brand_shareRelative));
        TestServer.tapFailsAndEndsTheWait(server, brand.findViewById(R.id.brand_shareRelative));
    }

    @Test
    public void aFailedShareLinkRequestOfAGoodsLetsTheLoadingDialogGo() throws Exception {
        ShopServer server = TestServer.loggedIn();
        BrandActivity brand = open(new Intent().putExtra("brand_id", "1"), "花漾玫瑰保湿面霜50g");
        TestServer.tapFailsAndEndsTheWait(server, ShouyeFragmentTest.row(ShouyeFragmentTest.withText(brand.recyclerview,
                R.id.item_shouye_category_titleId, "花漾玫瑰保湿面霜50g")).findViewById(R.id.item_shouye_category_shareRelative));
    }
}
