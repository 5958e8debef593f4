/*
 * Checks the 我的 tab of the main screen against the local shop server: the summary it shows, the
 * screens its tiles start, and how it handles an expired session, a closed shop and a stopped
 * server. openTab builds MainActivity and taps the tab, and mine reads the fragment from the main
 * frame. Because of this, tests change server state after loggedIn but before openTab. Checks read
 * the fragment's views directly, after waiting for the nickname or first VIP name, which come from
 * the server.
 */
package com.ixdavio.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** The main screen with its 我的 tab chosen. */
    private static MainActivity openTab() throws Exception {
        // setup takes the activity through create, start and resume, so its views exist before the
        // tab tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.click(main.findViewById(R.id.main_mineTv));
        return main;
    }

    private static MineFragment mine(MainActivity main) {
        // Valid only after the tab tap, when the main frame holds the MineFragment; for any other
        // tab the cast fails.
        return (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frameLayoutId);
    }

    @Test
    public void theTabShowsTheSummary() throws Exception {
        TestServer.loggedIn();
        MainActivity main = openTab();
        final MineFragment mine = mine(main);
        TestServer.waitFor(() -> "小王的小店".equals(mine.nicknameTv.getText().toString()));
        assertEquals(View.VISIBLE, mine.msgNumTv.getVisibility());
        assertEquals("8", mine.msgNumTv.getText().toString());
        assertEquals("356.00", mine.waitMoneyTv.getText().toString());
        assertEquals("5230.80", mine.totalMoneyTv.getText().toString());
        assertEquals("1280.50", mine.balanceTv.getText().toString());
        assertEquals("3", mine.tebiTv.getText().toString());
        assertEquals("12", mine.couponTv.getText().toString());
        // The material line joins two counts, 精选 and 总共, and the empty-material text is gone.
        assertEquals("精选2 总共3", mine.materialCountTv.getText().toString());
        assertEquals(View.GONE, mine.noMaterialTv.getVisibility());
        assertEquals("钻石精选", mine.vipNameList.get(0).getText().toString());
        assertEquals("低价专区", mine.vipNameList.get(2).getText().toString());
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        TestServer.loggedIn();
        MainActivity main = openTab();
        final MineFragment mine = mine(main);
        // The wait is on the first VIP name, because the VIP tiles below need the forums from the
        // server.
        TestServer.waitFor(() -> "钻石精选".equals(mine.vipNameList.get(0).getText().toString()));
        View root = mine.getView();
        Object[][] tiles = {
                {R.id.mine_couponId, "com.ixdavio.activity.mine.CouponActivity"},
                {R.id.mine_msgId, "com.ixdavio.activity.message.MessageCenterActivity"},
                {R.id.mine_shoppingcartId, "com.ixdavio.activity.shoppingcart.ShoppingCartActivity"},
                {R.id.mine_mineMsgId, "com.ixdavio.activity.mine.MineMessageActivity"},
                {R.id.mine_withdrawId, "com.ixdavio.activity.mine.WithdrawActivity"},
                {R.id.mine_waitShowId, "com.ixdavio.activity.mine.WaitIncomeActivity"},
                {R.id.mine_leiShowId, "com.ixdavio.activity.mine.TotalIncomeActivity"},
                {R.id.mine_tebiId, "com.ixdavio.activity.tebi.TebiListActivity"},
                {R.id.mine_materialAllId, "com.ixdavio.activity.mine.MyMaterialActivity"},
                {R.id.mine_materialLinear, "com.ixdavio.activity.mine.MyMaterialActivity"},
                {R.id.mine_zuanshiAllId, "com.ixdavio.activity.vip.VipShareActivity"},
        };
        for (Object[] tile : tiles) {
            TestServer.click(root.findViewById((Integer) tile[0]));
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // start made by the latest tap.
            assertEquals(tile[1], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        TestServer.click(root.findViewById(R.id.mine_settingId));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("com.ixdavio.activity.mine.setting.SettingsActivity", settings.getComponent().getClassName());
        // The default of -1 makes a missing welove extra fail the check.
        assertEquals(1, settings.getIntExtra("welove", -1));

        int[] vip = {R.id.mine_zuanshiJingId, R.id.mine_weekId, R.id.mine_lowId};
        String[][] forums = {{"31", "钻石精选"}, {"32", "每周上新"}, {"33", "低价专区"}};
        // The three VIP tiles map in order to the server's forums, and each passes the forum's id
        // and name as string extras.
        for (int i = 0; i < vip.length; i++) {
            TestServer.click(root.findViewById(vip[i]));
            Intent goods = shadowOf(main).getNextStartedActivity();
            assertEquals("com.ixdavio.activity.vip.VipGoodsActivity", goods.getComponent().getClassName());
            assertEquals(forums[i][0], goods.getStringExtra("id"));
            assertEquals(forums[i][1], goods.getStringExtra("name"));
        }
    }

    @Test
    public void aVipTileWithoutItsForumOpensNothing() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Removing the third forum leaves the 低价专区 tile without one, so tapping it starts nothing.
        server.state().getJSONArray("vip_forums").remove(2);
        MainActivity main = openTab();
        final MineFragment mine = mine(main);
        TestServer.waitFor(() -> "小王的小店".equals(mine.nicknameTv.getText().toString()));
        TestServer.click(mine.getView().findViewById(R.id.mine_lowId));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anExpiredTokenGoesBackToLogin() throws Exception {
        TestServer.loggedIn();
        // The server rejects this session id, so the activity finishes itself and starts login.
        IxdaVioApp.getApp().setSid("no-such-session");
        final MainActivity main = openTab();
        TestServer.waitFor(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClosedShopIsToldAndNothingShows() throws Exception {
        ShopServer server = TestServer.loggedIn();
        server.state().getJSONArray("profiles").getJSONObject(0).put("shop_closed", true);
        MainActivity main = openTab();
        TestServer.waitFor(() -> "您的店铺已关闭".equals(TestServer.toast()));
        // A closed shop gives a toast, and the nickname stays empty.
        assertEquals("", mine(main).nicknameTv.getText().toString());
    }

    @Test
    public void withoutTheNetworkTheLastSummaryShows() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final MineFragment first = mine(openTab());
        TestServer.waitFor(() -> "小王的小店".equals(first.nicknameTv.getText().toString()));

        // With the server stopped, a freshly opened tab still shows the nickname and coupon count,
        // so the earlier summary is kept on the device.
        server.stop();
        final MineFragment again = mine(openTab());
        TestServer.waitFor(() -> "小王的小店".equals(again.nicknameTv.getText().toString()));
        assertEquals("12", again.couponTv.getText().toString());
    }
}
