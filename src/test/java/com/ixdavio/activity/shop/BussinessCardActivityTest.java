/*
 * Exercises the WeChat card screen, which open starts the way the profile does: flag 2 plus the
 * current card URL in wxmp, with null meaning no card yet. With no card, saving first only warns;
 * after a photo is picked, the picture shows and saving uploads it and closes. The test confirms
 * the upload by reading the fake server's first profile. When an existing card URL is passed in,
 * saving just closes.
 */
package com.ixdavio.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixdavio.R;
import com.ixdavio.TestPictures;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BussinessCardActivityTest {

    /** The WeChat card screen as the profile opens it. */
    private static BussinessCardActivity open(String wxmp) {
        Intent intent = new Intent().putExtra("flag", 2).putExtra("wxmp", wxmp);
        return Robolectric.buildActivity(BussinessCardActivity.class, intent).setup().get();
    }

    @Test
    public void aPickedCardIsUploaded() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Places a 400 by 400 picture named card.png for the pick step further down to choose.
        TestPictures.photo("card.png", 400, 400);
        // Storage permissions are granted before the screen opens, so the picking step runs with
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        final BussinessCardActivity activity = open(null);
        assertEquals("微信名片", TestServer.title(activity));

        TestServer.click(activity.findViewById(R.id.titleBar_rightTvRelativeId));
        // Saving before any picture is chosen only shows this toast and keeps the screen open.
        assertEquals("您还未上传名片", TestServer.toast());

        TestServer.click(activity.findViewById(R.id.bussinessCard_btn));
        TestPictures.pickTheOnlyPhoto(activity);
        assertEquals(View.VISIBLE, activity.img.getVisibility());
        assertEquals(View.GONE, activity.noImgLinear.getVisibility());

        TestServer.click(activity.findViewById(R.id.titleBar_rightTvRelativeId));
        // The upload completes asynchronously, and the activity finishing is the signal that it
        // went through.
        TestServer.waitFor(activity::isFinishing);
        JSONObject profile = server.state().getJSONArray("profiles").getJSONObject(0);
        assertEquals("https://m.shop.example/img/wxmp10001_1.png", profile.getString("wxmp"));
        // The server records a .jpg file name although the picked picture was card.png, so this
        // assertion pins that conversion on the upload path.
        assertEquals("card.jpg", profile.getString("wxmp_file"));
    }

    @Test
    public void theOldCardWithNoNewOneJustCloses() throws Exception {
        TestServer.loggedIn();
        BussinessCardActivity activity = open("https://m.shop.example/img/wxmp10001_1.png");
        assertEquals(View.GONE, activity.noImgLinear.getVisibility());
        TestServer.click(activity.findViewById(R.id.titleBar_rightTvRelativeId));
        // With a card already present and nothing new picked, saving finishes at once with no
        // upload, so isFinishing holds right after the click.
        assertTrue(activity.isFinishing());
    }
}
