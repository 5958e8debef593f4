/*
 * Covers the profile screen against the seeded server. The tests check its fields, saving sex,
 * birthday and area through pickers, uploading a compressed head image, the rows that open other
 * screens, and both a refused and a failed save. Each saved edit is checked in the view and in the
 * first entry of the server's profiles array. wheels() and submit() find a dialog's NumberPicker
 * wheels and its confirm button by walking the dialog's view tree. open() waits until the nickname
 * has arrived, so every test starts with the profile loaded.
 */
package com.ixdavio.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.ixdavio.R;
import com.ixdavio.TestPictures;
import com.ixdavio.TestServer;
import com.ixdavio.activity.mine.setting.NicknameActivity;
import com.ixdavio.activity.shop.BussinessCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import kankan.wheel.widget.WheelView;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MineMessageActivityTest {

    private static JSONObject profile(ShopServer server) {
        // The logged-in account is taken to be the first entry in profiles.
        return server.state().getJSONArray("profiles").getJSONObject(0);
    }

    /** The profile screen, once the profile has arrived. */
    private static MineMessageActivity open() throws Exception {
        final MineMessageActivity activity = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
        TestServer.waitFor(() -> "小王的小店".equals(activity.nicknameTv.getText().toString()));
        return activity;
    }

    /** The picker dialog's wheels; 确定 picks what they show. */
    private static List<NumberPicker> wheels(Dialog dialog) {
        return TestPictures.views(dialog.getWindow().getDecorView(), NumberPicker.class);
    }

    private static void submit(Dialog dialog) {
        TestPictures.text(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void theProfileShowsAndSexAndBirthdayAreSaved() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final MineMessageActivity activity = open();
        assertEquals("个人资料", TestServer.title(activity));
        assertEquals("男", activity.sexTv.getText().toString());
        assertEquals("1990-05-20", activity.birthdayTv.getText().toString());
        assertEquals("广东省 广州市 天河区", activity.areaTv.getText().toString());
        assertEquals(View.VISIBLE, activity.wxmpTv.getVisibility());

        TestServer.click(activity.findViewById(R.id.mineMsg_sexLinear));
        Dialog sex = ShadowDialog.getLatestDialog();
        // Wheel value 2 shows as 女 and is saved on the server as sex 2.
        wheels(sex).get(0).setValue(2);
        submit(sex);
        TestServer.waitFor(() -> "女".equals(activity.sexTv.getText().toString()));
        assertEquals("2", profile(server).getString("sex"));

        TestServer.click(activity.findViewById(R.id.mineMsg_birthdayLinear));
        Dialog birthday = ShadowDialog.getLatestDialog();
        List<NumberPicker> ymd = wheels(birthday);
        // The year wheel starts at 1950, so 1995 - 1950 = 45 selects 1995. Month and day are
        // zero-based, so 2 and 14 give 03-15.
        ymd.get(0).setValue(1995 - 1950);
        ymd.get(1).setValue(2);
        ymd.get(2).setValue(14);
        submit(birthday);
        TestServer.waitFor(() -> "1995-03-15".equals(activity.birthdayTv.getText().toString()));
        assertEquals("1995-03-15", profile(server).getString("birthday"));
    }

    @Test
    public void theAreaWheelsSaveTheRegionChosen() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final MineMessageActivity activity = open();
        // The area picker is private and is built only after region data loads. So it is read by
        // reflection, and the test waits for it to be non-null.
        Field picker = MineMessageActivity.class.getDeclaredField("mAreaPicker");
        picker.setAccessible(true);
        TestServer.waitFor(() -> picker.get(activity) != null);

        TestServer.click(activity.findViewById(R.id.minemsg_areaLinear));
        View area = (View) picker.get(activity);
        ((WheelView) area.findViewById(R.id.id_province)).setCurrentItem(1);
        assertEquals("杭州市", ((WheelView) area.findViewById(R.id.id_city)).getDisplayedValues()[0]);
        ((WheelView) area.findViewById(R.id.id_area)).setCurrentItem(1);
        area.findViewById(R.id.popupPickerArea_confirm).performClick();
        // The label updates at once, joining names with two spaces, before the save reaches the
        // server.
        assertEquals("浙江省  杭州市  上城区", activity.areaTv.getText().toString());
        // Regions are saved as ids. The test waits on the district, then checks the province and
        // city ids.
        TestServer.waitFor(() -> "3832".equals(profile(server).getString("district")));
        assertEquals("31", profile(server).getString("province"));
        assertEquals("383", profile(server).getString("city"));
    }

    @Test
    public void aNewHeadImageIsCompressedAndUploaded() throws Exception {
        ShopServer server = TestServer.loggedIn();
        String before = profile(server).getString("headimg");
        // A 1600x1200 PNG is placed for the picker to find. The storage permissions are granted so
        // the screen may read it.
        TestPictures.photo("me.png", 1600, 1200);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MineMessageActivity activity = open();

        TestServer.click(activity.findViewById(R.id.mineMsg_headLinear));
        Dialog choose = ShadowDialog.getLatestDialog();
        ListView sources = TestPictures.views(choose.getWindow().getDecorView(), ListView.class).get(0);
        assertEquals("从相册选择", sources.getAdapter().getItem(1));
        // Item 1 is the album choice, and pickTheOnlyPhoto then returns the placed photo to the
        // screen.
        sources.performItemClick(null, 1, 1);
        TestPictures.pickTheOnlyPhoto(activity);

        // The upload has landed once the server's headimg value differs from before.
        TestServer.waitFor(() -> !before.equals(profile(server).getString("headimg")));
        // the compressed copy (a JPEG) went up, not the picked PNG
        assertEquals("me.jpg", profile(server).getString("headimg_file"));
        assertEquals("头像已上传", TestServer.toast());
    }

    @Test
    public void theRowsOpenNicknameCardAndAddresses() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // A card image URL set on the server before opening makes the card image visible.
        profile(server).put("wxmp", "https://m.shop.example/img/wxmp10001_1.png");
        MineMessageActivity activity = open();
        assertEquals(View.VISIBLE, activity.wxmpImg.getVisibility());

        TestServer.click(activity.findViewById(R.id.mineMsg_nickLinear));
        Intent nickname = shadowOf(activity).getNextStartedActivity();
        assertEquals(NicknameActivity.class.getName(), nickname.getComponent().getClassName());
        assertEquals(1, nickname.getIntExtra("flag", 0));

        TestServer.click(activity.findViewById(R.id.mineMsg_weixinLinear));
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(BussinessCardActivity.class.getName(), card.getComponent().getClassName());
        // The card screen gets flag 2 and the image URL as it came from the profile.
        assertEquals(2, card.getIntExtra("flag", 0));
        assertEquals("https://m.shop.example/img/wxmp10001_1.png", card.getStringExtra("wxmp"));

        TestServer.click(activity.findViewById(R.id.mineMsg_addressLinear));
        assertEquals("com.ixdavio.activity.address.AddressManagerActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedEditShowsTheServersTextAndKeepsTheOldValue() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final MineMessageActivity activity = open();
        // logged out on another device meanwhile
        server.state().getJSONObject("sessions").clear();
        TestServer.click(activity.findViewById(R.id.mineMsg_sexLinear));
        Dialog sex = ShadowDialog.getLatestDialog();
        // The label stays 男 and the server keeps 1, since the save was refused.
        wheels(sex).get(0).setValue(0);
        submit(sex);
        TestServer.waitFor(() -> "登录已过期，请重新登录".equals(TestServer.toast()));
        assertEquals("男", activity.sexTv.getText().toString());
        assertEquals("1", profile(server).getString("sex"));
    }

    @Test
    public void aFailedEditEndsTheWait() throws Exception {
        ShopServer server = TestServer.loggedIn();
        MineMessageActivity activity = open();
        // Lets 200 ms of main-looper work run while the server is still up, before stopping it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        server.stop();
        TestServer.click(activity.findViewById(R.id.mineMsg_sexLinear));
        // Confirms with whatever the wheel shows. The request then fails because the server is
        // stopped.
        submit(ShadowDialog.getLatestDialog());
        // The waiting dialog is now the latest dialog, after the picker.
        final Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        TestServer.waitFor(() -> !waiting.isShowing());
    }
}
