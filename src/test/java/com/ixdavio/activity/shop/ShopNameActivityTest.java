/*
 * Robolectric tests for the shop editor opened from the shop info row for the introduction (flag
 * 2). One test checks that the counter counts to 48, stops input there and saves the text on the
 * server. The other checks that a blank introduction stays on screen and is not sent.
 */
package com.ixdavio.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixdavio.R;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopNameActivityTest {

    /** The editor as the shop info screen's introduction row opens it. */
    private static ShopNameActivity openIntroduction() throws Exception {
        ShopMessageActivity info = ShopMessageActivityTest.open().get();
        TestServer.click(info.findViewById(R.id.shopMsg_introduceLinear));
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(2, edit.getIntExtra("flag", 0));
        return Robolectric.buildActivity(ShopNameActivity.class, edit).setup().get();
    }

    /**
     * Builds n letters cycling a to z, e.g. chars(28) is "abcdefghijklmnopqrstuvwxyzab".
     */
    private static String chars(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append((char) ('a' + i % 26));
        }
        return sb.toString();
    }

    @Test
    public void theIntroductionCountsTo48AndIsSaved() throws Exception {
        ShopServer server = TestServer.loggedIn();
        ShopNameActivity edit = openIntroduction();
        assertEquals("店铺介绍", TestServer.title(edit));
        assertEquals(View.VISIBLE, edit.introduceLinear.getVisibility());
        assertEquals(View.GONE, edit.nameLinear.getVisibility());
        assertEquals("0/48", edit.leftTv.getText().toString());

        edit.introduceEt.setText(chars(47));
        assertEquals("47/48", edit.leftTv.getText().toString());
        edit.introduceEt.setText(chars(48));
        // Reaching 48 shows the limit toast, and the counter reads 48/48.
        assertEquals("已达到最大数", TestServer.toast());
        assertEquals("48/48", edit.leftTv.getText().toString());
        edit.introduceEt.setText(chars(60));
        // 60 letters are set, but the field keeps only the first 48.
        assertEquals(48, edit.introduceEt.getText().length());

        TestServer.click(edit.findViewById(R.id.titleBar_rightTvRelativeId));
        TestServer.waitFor(edit::isFinishing);
        assertEquals(chars(48), ShopMessageActivityTest.shop(server).getString("shop_desc"));
    }

    @Test
    public void anEmptyIntroductionIsNotSent() throws Exception {
        ShopServer server = TestServer.loggedIn();
        ShopNameActivity edit = openIntroduction();
        // Only spaces count as empty, so the screen stays open and the server keeps its seeded
        // introduction.
        edit.introduceEt.setText("   ");
        TestServer.click(edit.findViewById(R.id.titleBar_rightTvRelativeId));
        assertEquals("请输入店铺介绍", TestServer.toast());
        assertFalse(edit.isFinishing());
        assertEquals("只卖自己用过的好东西", ShopMessageActivityTest.shop(server).getString("shop_desc"));
    }
}
