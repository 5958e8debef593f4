/*
 * Opens each screen the app declares under its own package prefix, with one test per area of the
 * app. Each area method builds its Intents with to, as a caller of that screen would. A test first
 * puts TestServer into its logged-in state, then open passes each Intent to start, which builds
 * the screen, lets the main looper run, checks for content, and ends it before the next. The last
 * test compares the class names of all those Intents with the manifest, so a screen added to the
 * manifest but not to an area fails it.
 */
package com.ixdavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.address.AddressManagerActivity;
import com.ixdavio.activity.address.AppendAddressActivity;
import com.ixdavio.activity.find.GroupDetailActivity;
import com.ixdavio.activity.find.GroupDetailSingleActivity;
import com.ixdavio.activity.find.GroupsActivity;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.goods.MaterialAddActivity;
import com.ixdavio.activity.goods.MyImagePreviewActivity;
import com.ixdavio.activity.login.GuideActivity;
import com.ixdavio.activity.login.LoginActivity;
import com.ixdavio.activity.login.PhoneLoginActivity;
import com.ixdavio.activity.message.ExerciseMessgaeActivity;
import com.ixdavio.activity.message.MessageCenterActivity;
import com.ixdavio.activity.message.MessageDetailActivity;
import com.ixdavio.activity.mine.BankAlipayActivity;
import com.ixdavio.activity.mine.CouponActivity;
import com.ixdavio.activity.mine.DepositManagerActivity;
import com.ixdavio.activity.mine.IncomeDetailActivity;
import com.ixdavio.activity.mine.MineMessageActivity;
import com.ixdavio.activity.mine.MyMaterialActivity;
import com.ixdavio.activity.mine.OpenBankActivity;
import com.ixdavio.activity.mine.ReceiveCouponActivity;
import com.ixdavio.activity.mine.TotalIncomeActivity;
import com.ixdavio.activity.mine.WaitIncomeActivity;
import com.ixdavio.activity.mine.WithdrawActivity;
import com.ixdavio.activity.mine.WithdrawRecordActivity;
import com.ixdavio.activity.mine.setting.AboutUsActivity;
import com.ixdavio.activity.mine.setting.NicknameActivity;
import com.ixdavio.activity.mine.setting.PasswordActivity;
import com.ixdavio.activity.mine.setting.SafeActivity;
import com.ixdavio.activity.mine.setting.SettingsActivity;
import com.ixdavio.activity.order.ApplyAfterSaleActivity;
import com.ixdavio.activity.order.BalanceUseActivity;
import com.ixdavio.activity.order.CommitOrderActivity;
import com.ixdavio.activity.order.CouponChooseActivity;
import com.ixdavio.activity.order.LogisticsActivity;
import com.ixdavio.activity.order.MyOrdersActivity;
import com.ixdavio.activity.order.OrderDetailActivity;
import com.ixdavio.activity.order.OrderSearchActivity;
import com.ixdavio.activity.order.PayDepositActivity;
import com.ixdavio.activity.order.PayOrderActivity;
import com.ixdavio.activity.order.PaySuccessActivity;
import com.ixdavio.activity.search.CategorySearchActivity;
import com.ixdavio.activity.search.GoodSearchActivity;
import com.ixdavio.activity.search.SecondCategorySearchActivity;
import com.ixdavio.activity.search.TopicAddGoodSearchActivity;
import com.ixdavio.activity.shop.AchievementManagerActivity;
import com.ixdavio.activity.shop.BussinessCardActivity;
import com.ixdavio.activity.shop.CheckSaleHistoryActivity;
import com.ixdavio.activity.shop.ClientManagerActivity;
import com.ixdavio.activity.shop.CustomerServiceActivity;
import com.ixdavio.activity.shop.CustomerServiceDetailActivity;
import com.ixdavio.activity.shop.SaleCountActivity;
import com.ixdavio.activity.shop.SaleHistoryActivity;
import com.ixdavio.activity.shop.ShareGiftActivity;
import com.ixdavio.activity.shop.ShareRecordActivity;
import com.ixdavio.activity.shop.ShopManagerActivity;
import com.ixdavio.activity.shop.ShopMessageActivity;
import com.ixdavio.activity.shop.ShopNameActivity;
import com.ixdavio.activity.shop.ShopPreviewActivity;
import com.ixdavio.activity.shop.ShopSortActivity;
import com.ixdavio.activity.shop.TeacherActivity;
import com.ixdavio.activity.shop.VisitActivity;
import com.ixdavio.activity.shoppingcart.ShoppingCartActivity;
import com.ixdavio.activity.tebi.TebiListActivity;
import com.ixdavio.activity.tebi.TebiRecordActivity;
import com.ixdavio.activity.tebi.TebiShareDetailActivity;
import com.ixdavio.activity.tebi.TebiShareGiveActivity;
import com.ixdavio.activity.vip.VipGoodsActivity;
import com.ixdavio.activity.vip.VipShareActivity;
import com.ixdavio.activity.xuanpin.BabysActivity;
import com.ixdavio.activity.xuanpin.BrandActivity;
import com.ixdavio.wxapi.WXEntryActivity;
import com.ixdavio.wxapi.WXPayEntryActivity;
import com.ixdavio.wxapi.WeChatIntents;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * Every screen of the app's manifest opens, with the extras one of its callers puts (seed ids), and
 * runs against the shop server stand-in for a second of the main looper's clock without an
 * exception. The library screens (permission, image picker, picture selector, chat) are left out.
 */
@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {

    /** The Intent a caller builds: the screen and its extras (name, value, ...). */
    private static Intent to(Class<? extends Activity> screen, Object... extras) {
        // An explicit Intent for the screen, built from the application context.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in name, value pairs; an odd count runs off the array end and throws.
        for (int i = 0; i < extras.length; i += 2) {
            String name = (String) extras[i];
            Object value = extras[i + 1];
            // Integer and Boolean values go through the int and boolean overloads, as a caller
            // writing literals would.
            if (value instanceof Integer) {
                intent.putExtra(name, (int) (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(name, (boolean) (Boolean) value);
            } else if (value == null || value instanceof String) {
                intent.putExtra(name, (String) value);
            } else {
                // Everything else must be Serializable, such as the ArrayList of ImageItem; any
                // other type fails the cast.
                intent.putExtra(name, (Serializable) value);
            }
        }
        return intent;
    }

    /** Runs the main looper for about a second of its clock (replies of the server arrive meanwhile). */
    private static void settle() throws Exception {
        final long start = SystemClock.uptimeMillis();
        // Returns once the uptime clock is 1000 ms past start; the condition is polled by
        // TestServer.waitFor.
        TestServer.waitFor(() -> SystemClock.uptimeMillis() - start >= 1000);
    }

    /** Starts the screen, lets it run and checks it shows its layout (unless it ended itself); it stays open. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> start(Intent intent) {
        // The short name labels every failure message below.
        String name = intent.getComponent().getShortClassName();
        try {
            // The class comes from the Intent's component, so Intents made elsewhere, such as the
            // launch Intent or those from WeChatIntents.answer, start the same way.
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the screen through create, start, post-create, resume and visible.
            ActivityController<Activity> screen = Robolectric.buildActivity(type, intent).setup();
            settle();
            assertNotNull(name, screen.get());
            // android.R.id.content is the frame that holds whatever layout the screen set.
            ViewGroup content = screen.get().findViewById(android.R.id.content);
            // A screen that called finish during setup passes without content; any other screen
            // must have put a view into that frame.
            assertTrue(name + " shows nothing", screen.get().isFinishing() || content.getChildCount() > 0);
            return screen;
        } catch (Throwable e) {
            throw new AssertionError(name + " threw " + e, e);
        }
    }

    /** Opens each screen in turn, ending each after it ran. */
    private static void open(Intent... screens) {
        for (Intent intent : screens) {
            // Each screen is fully ended before the next starts, so at most one of them is open at
            // a time.
            start(intent).pause().stop().destroy();
        }
    }

    private static Intent[] startAndLogin() throws Exception {
        // A share answer with ERR_OK for the one entry screen, and a pay answer for the other.
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        PayResp paid = new PayResp();
        // The pay answer is a user cancel, so that entry screen gets a result that is not a
        // success.
        paid.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The launch Intent comes from the package manager, so the screen the manifest marks as
        // the launcher is opened as the system would open it.
        return new Intent[]{
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixdavio"),
                to(GuideActivity.class),
                to(LoginActivity.class),
                to(PhoneLoginActivity.class),
                to(MainActivity.class),
                WeChatIntents.answer(WXEntryActivity.class, shared),
                WeChatIntents.answer(WXPayEntryActivity.class, paid),
        };
    }

    private static Intent[] goodsAndFind() {
        // Three picture items with image paths; MyImagePreviewActivity gets them with position 1,
        // the second item, selected.
        ArrayList<ImageItem> pictures = new ArrayList<>();
        for (String name : new String[]{"post1_1", "post1_2", "post1_3"}) {
            ImageItem item = new ImageItem();
            item.path = "https://m.shop.example/img/" + name + ".png";
            pictures.add(item);
        }
        // goodData goes in as a null String, so TopicAddGoodSearchActivity finds the extra present
        // but with no value.
        return new Intent[]{
                to(CategorySearchActivity.class),
                to(GoodSearchActivity.class),
                to(SecondCategorySearchActivity.class, "cat_id", "", "cat_parent_id", "1", "cat_parent_name", "美妆护肤"),
                to(BrandActivity.class, "brand_id", "1"),
                to(BabysActivity.class),
                to(GoodsDetailActivity.class, "goods_id", "1"),
                to(MaterialAddActivity.class, "goods_id", "3"),
                to(TopicAddGoodSearchActivity.class, "goodData", null),
                to(MyImagePreviewActivity.class, ImagePicker.EXTRA_IMAGE_ITEMS, pictures,
                        ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 1, "extra_from_items", true),
                to(GroupsActivity.class),
                to(GroupDetailActivity.class, "group_id", "1"),
                to(GroupDetailSingleActivity.class, "group_id", "3"),
                to(VipShareActivity.class),
                to(VipGoodsActivity.class, "id", "31", "name", "钻石精选"),
        };
    }

    private static Intent[] mine() {
        // MessageDetailActivity gets the title, alert text, time and extras keys that a
        // notification would carry, under the names the notification sender uses.
        return new Intent[]{
                to(MessageCenterActivity.class),
                to(ExerciseMessgaeActivity.class, "flag", 1),
                to(MessageDetailActivity.class, "cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "平台春季上新公告",
                        "cn.jpush.android.ALERT", "春季新品已全部上架，快去选品中心挑选吧。", "time", "2024-03-01 09:00:00",
                        "push_extras_value", "https://m.shop.example/help/1"),
                to(MineMessageActivity.class),
                to(MyMaterialActivity.class),
                to(CouponActivity.class),
                to(ReceiveCouponActivity.class),
                to(TotalIncomeActivity.class),
                to(IncomeDetailActivity.class),
                to(WaitIncomeActivity.class),
                to(WithdrawActivity.class),
                to(WithdrawRecordActivity.class),
                to(BankAlipayActivity.class, "flag", 1),
                to(OpenBankActivity.class),
                to(SettingsActivity.class, "welove", 1),
                to(SafeActivity.class),
                to(PasswordActivity.class, "flag", 2),
                to(NicknameActivity.class, "flag", 1),
                to(AboutUsActivity.class),
                to(DepositManagerActivity.class, "is_pay", 1, "return_apply", 0),
                to(TebiListActivity.class),
                to(TebiShareGiveActivity.class, "flag", 1),
                to(TebiRecordActivity.class),
                to(TebiShareDetailActivity.class),
        };
    }

    private static Intent[] ordersAndAddresses() {
        // The order screens get order ids and order numbers as Strings and a flag as an int;
        // PayOrderActivity and ApplyAfterSaleActivity take both the id and the number.
        return new Intent[]{
                to(ShoppingCartActivity.class),
                to(PayOrderActivity.class, "flag", 2, "order_id", "901", "order_sn", "2024060100901"),
                to(PaySuccessActivity.class, "flag", 1),
                to(PayDepositActivity.class),
                to(MyOrdersActivity.class, "flag", 1),
                to(OrderSearchActivity.class),
                to(OrderDetailActivity.class, "flag", 1, "order_id", "904"),
                to(LogisticsActivity.class, "order_id", "903"),
                to(ApplyAfterSaleActivity.class, "flag", 1, "order_id", "904", "order_sn", "2024060100904", "whosBuyer", "0"),
                to(AddressManagerActivity.class, "flag", 1),
                to(AppendAddressActivity.class, "flag", 2, "address_id", "1"),
        };
    }

    /** Buying goods 1 (100g, 单支) now, as the goods detail does: the confirm order screen. */
    private static Intent buyNow() {
        // Also used by the manifest test, which only reads its component.
        return to(CommitOrderActivity.class, "flag", 2, "goodId", "1", "number", "1", "spec", "12,21");
    }

    private static Intent[] shop() {
        // The shop screens share shop_id 501; the shop name and head image go in as a caller would
        // pass them.
        return new Intent[]{
                to(ShopManagerActivity.class, "shop_id", "501", "shop_name", "小王的小店",
                        "shop_headImg", "https://m.shop.example/img/shop501_head.png"),
                to(ShopMessageActivity.class),
                to(ShopNameActivity.class, "flag", 1),
                to(ShopPreviewActivity.class, "shop_id", "501"),
                to(ShopSortActivity.class, "shop_id", "501"),
                to(BussinessCardActivity.class, "flag", 1, "shop_id", "501", "wxmp", ""),
                to(AchievementManagerActivity.class),
                to(ShareGiftActivity.class, "shop_name", "小王的小店"),
                to(ShareRecordActivity.class),
                to(SaleCountActivity.class),
                to(CheckSaleHistoryActivity.class),
                to(SaleHistoryActivity.class),
                to(VisitActivity.class),
                to(ClientManagerActivity.class, "shop_code", "TBB10001", "vip_nums", "10"),
                to(CustomerServiceActivity.class),
                to(CustomerServiceDetailActivity.class, "flag", 1,
                        "url", "https://m.shop.example/apps/index.php?url=user/view&back_id=1"),
                to(TeacherActivity.class, "imgUrl", "https://m.shop.example/img/teacher1_qrcode.png"),
        };
    }

    @Test
    public void startAndLoginScreensOpen() throws Exception {
        // Every test starts by putting TestServer into its logged-in state before any screen
        // opens.
        TestServer.loggedIn();
        open(startAndLogin());
    }

    @Test
    public void goodsSearchFindAndVipScreensOpen() throws Exception {
        TestServer.loggedIn();
        open(goodsAndFind());
    }

    @Test
    public void mineMessageSettingAndTebiScreensOpen() throws Exception {
        TestServer.loggedIn();
        open(mine());
    }

    @Test
    public void shopScreensOpen() throws Exception {
        TestServer.loggedIn();
        open(shop());
    }

    @Test
    public void orderCartAndAddressScreensOpen() throws Exception {
        TestServer.loggedIn();
        // The area's screens open as in the other tests; the confirm order screen is then started
        // with start rather than open, so it stays open to be clicked.
        open(ordersAndAddresses());
        // the confirm order screen, and the two it opens for a result with its order (余额, 优惠券)
        final ActivityController<Activity> commit = start(buyNow());
        // The rows are clicked only after the pay price text is filled, taken as the sign that the
        // order data has arrived.
        TestServer.waitFor(() -> ((TextView) commit.get().findViewById(R.id.commitOrder_payPriceTv)).length() > 0);
        for (int row : new int[]{R.id.commitOrder_yuELinear, R.id.commitOrder_couponLinear}) {
            TestServer.click(commit.get().findViewById(row));
            // The shadow returns the next Intent started for a result and drops it from its queue,
            // so each row's click is checked on its own.
            ShadowActivity.IntentForResult asked = shadowOf(commit.get()).getNextStartedActivityForResult();
            // A row that starts nothing fails with its resource entry name.
            assertNotNull(commit.get().getResources().getResourceEntryName(row) + " opened nothing", asked);
            // The Intent the row built, with the order it carries, is opened as its own screen and
            // ended again.
            open(asked.intent);
        }
        // The confirm order screen stays open through both rows and is ended only here.
        commit.pause().stop().destroy();
    }

    @Test
    public void everyScreenOfTheManifestIsOpenedAbove() throws Exception {
        // BalanceUseActivity and CouponChooseActivity are reached only through the confirm order
        // rows, and CommitOrderActivity only through buyNow, so their names are added by hand.
        TreeSet<String> opened = new TreeSet<>(Arrays.asList(BalanceUseActivity.class.getName(),
                CouponChooseActivity.class.getName(), buyNow().getComponent().getClassName()));
        // The area methods are called again just to read component names; nothing is started.
        for (Intent[] area : Arrays.asList(startAndLogin(), goodsAndFind(), mine(), ordersAndAddresses(), shop())) {
            for (Intent intent : area) {
                opened.add(intent.getComponent().getClassName());
            }
        }
        TreeSet<String> declared = new TreeSet<>();
        // GET_ACTIVITIES fills the package info's activities array with every activity the
        // manifest declares.
        for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.ixdavio", PackageManager.GET_ACTIVITIES).activities) {
            // Only screens under the app's own package prefix count; library screens declared in
            // the manifest are skipped.
            if (info.name.startsWith("com.ixdavio.")) {
                declared.add(info.name);
            }
        }
        // Sorted sets make the comparison ignore order and duplicates, and an extra or missing
        // name on either side fails it.
        assertEquals(declared, opened);
    }
}
