/*
 * Robolectric tests for the shop info screen against the fake ShopServer. Each test logs in, opens
 * the screen through the 店铺 tab's tile and waits for the shop name. They then check the name
 * editor, image uploads through the picture dialog, the owner's card screen and the preview. open
 * returns the ActivityController, so a test can pause and resume the screen and see it load the
 * shop again. shop reads the first shop in the server state, so uploads and edits are checked on
 * the server's side.
 */
package com.ixdavio.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ixdavio.R;
import com.ixdavio.TestPictures;
import com.ixdavio.TestServer;
import com.ixdavio.fragment.shop.ShopFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopMessageActivityTest {

    static JSONObject shop(ShopServer server) {
        // The first entry of the server's shops list is the seeded shop "501" that every screen
        // here shows.
        return server.state().getJSONArray("shops").getJSONObject(0);
    }

    /** The shop info screen as the 店铺 tab's tile opens it, once it shows the shop. */
    static ActivityController<ShopMessageActivity> open() throws Exception {
        Intent intent = ShopFragmentTest.tile(R.id.shop_shopMsgId);
        // The controller is kept and returned, not just the activity, so tests can drive lifecycle
        // calls later.
        ActivityController<ShopMessageActivity> controller = Robolectric.buildActivity(ShopMessageActivity.class, intent).setup();
        final ShopMessageActivity activity = controller.get();
        TestServer.waitFor(() -> "小王的小店".equals(activity.nameTv.getText().toString()));
        return controller;
    }

    /** Picks the album's only photo for a row through the picture dialog. */
    private static void pick(ShopMessageActivity activity, int row) throws Exception {
        TestServer.click(activity.findViewById(row));
        // the picture dialog (a loading dialog of the screen may have come after it)
        ListView sources = null;
        // Scans every dialog shown so far and keeps the last one that is still showing and holds a
        // ListView, so a loading dialog without a list, even one shown later, is passed over.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            List<ListView> lists = TestPictures.views(dialog.getWindow().getDecorView(), ListView.class);
            if (dialog.isShowing() && !lists.isEmpty()) {
                sources = lists.get(0);
            }
        }
        // Clicks list position 1 with id 1; TestPictures then finishes the pick with the only
        // photo it made.
        sources.performItemClick(null, 1, 1);
        TestPictures.pickTheOnlyPhoto(activity);
    }

    @Test
    public void theShopShowsAndANewNameComesBackFromItsEditor() throws Exception {
        ShopServer server = TestServer.loggedIn();
        ActivityController<ShopMessageActivity> controller = open();
        ShopMessageActivity activity = controller.get();
        assertEquals("店铺信息", TestServer.title(activity));
        assertEquals("只卖自己用过的好东西", activity.introduceTv.getText().toString());
        assertEquals(View.VISIBLE, activity.attractImg.getVisibility());
        assertEquals(View.VISIBLE, activity.wxmpImg.getVisibility());

        TestServer.click(activity.findViewById(R.id.shopMsg_nameLinear));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopNameActivity.class.getName(), edit.getComponent().getClassName());
        // Flag 1 makes the shared editor edit the name; the introduction row passes 2.
        assertEquals(1, edit.getIntExtra("flag", 0));
        ShopNameActivity name = Robolectric.buildActivity(ShopNameActivity.class, edit).setup().get();
        assertEquals("店名", TestServer.title(name));
        name.shopNameEt.setText("小王的好物店");
        TestServer.click(name.findViewById(R.id.titleBar_rightTvRelativeId));
        // The editor finishes once the save reply arrives, so the server already holds the new
        // name when it is checked.
        TestServer.waitFor(name::isFinishing);
        assertEquals("小王的好物店", shop(server).getString("shop_name"));

        // back on the shop info: the detail is asked for again
        controller.pause().resume();
        // The name only changes after the resume, which shows that the detail is fetched again on
        // resume.
        TestServer.waitFor(() -> "小王的好物店".equals(activity.nameTv.getText().toString()));
    }

    @Test
    public void theHeadAndTheSignAreUploaded() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // An 800x800 shop.png has to be in the album before picking, and the permissions let the
        // screen read it.
        TestPictures.photo("shop.png", 800, 800);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShopMessageActivity activity = open().get();

        pick(activity, R.id.shopMsg_headLinear);
        TestServer.waitFor(() -> "上传成功".equals(TestServer.toast()));
        assertEquals("https://m.shop.example/img/shop_img501_1.png", shop(server).getString("shop_img"));
        // The server records the uploaded file's name as shop.jpg, not the source name shop.png.
        assertEquals("shop.jpg", shop(server).getString("shop_img_file"));

        pick(activity, R.id.shopMsg_attractLinear);
        // The second upload sets shop_headimg while shop_img keeps the first value, so the two
        // rows update separate fields.
        TestServer.waitFor(() -> "https://m.shop.example/img/shop_headimg501_1.png".equals(shop(server).getString("shop_headimg")));
        assertEquals("https://m.shop.example/img/shop_img501_1.png", shop(server).getString("shop_img"));
    }

    @Test
    public void theCardAndThePreviewGetTheShop() throws Exception {
        ShopServer server = TestServer.loggedIn();
        ShopMessageActivity activity = open().get();
        TestServer.click(activity.findViewById(R.id.shopMsg_bussinessCardLinear));
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(BussinessCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1, card.getIntExtra("flag", 0));
        assertEquals("501", card.getStringExtra("shop_id"));
        // Flag 1 opens the card for the owner, and wxmp carries the shop's current QR image.
        assertEquals("https://m.shop.example/img/shop501_qrcode.png", card.getStringExtra("wxmp"));

        // the owner's card screen uploads a new card for the shop
        TestPictures.photo("card.png", 400, 400);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BussinessCardActivity cardScreen = Robolectric.buildActivity(BussinessCardActivity.class, card).setup().get();
        assertEquals("店主名片", TestServer.title(cardScreen));
        TestServer.click(cardScreen.findViewById(R.id.bussinessCard_btn));
        // Picks the 400x400 card.png made above; saving through the title button uploads it.
        TestPictures.pickTheOnlyPhoto(cardScreen);
        TestServer.click(cardScreen.findViewById(R.id.titleBar_rightTvRelativeId));
        TestServer.waitFor(cardScreen::isFinishing);
        assertEquals("https://m.shop.example/img/qrcodeimg501_1.png", shop(server).getString("qrcodeimg"));

        TestServer.click(activity.findViewById(R.id.titleBar_rightTvRelativeId));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("501", preview.getStringExtra("shop_id"));
    }
}
