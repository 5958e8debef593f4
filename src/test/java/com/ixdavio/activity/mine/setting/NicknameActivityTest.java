/*
 * Checks nickname editing: the title bar's right item saves the text, and the nickname in the
 * server's first users entry is checked afterwards. An empty nickname is stopped at once; one that
 * is too long reaches the server, is refused, and the seed nickname stays.
 */
package com.ixdavio.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.ixdavio.R;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class NicknameActivityTest {

    private static NicknameActivity open() {
        // flag 1 opens the screen in its nickname mode, titled 昵称.
        return Robolectric.buildActivity(NicknameActivity.class, new Intent().putExtra("flag", 1)).setup().get();
    }

    @Test
    public void aNewNicknameIsSaved() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final NicknameActivity activity = open();
        assertEquals("昵称", TestServer.title(activity));
        activity.editText.setText("小王优选");
        TestServer.click(activity.findViewById(R.id.titleBar_rightTvRelativeId));
        // The screen closes only after a successful save.
        TestServer.waitFor(activity::isFinishing);
        assertEquals("昵称修改成功", TestServer.toast());
        assertEquals("小王优选", server.state().getJSONArray("users").getJSONObject(0).getString("nickname"));
    }

    @Test
    public void anEmptyOrRefusedNicknameStays() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final NicknameActivity activity = open();
        TestServer.click(activity.findViewById(R.id.titleBar_rightTvRelativeId));
        // The empty case toasts straight away, without a request.
        assertEquals("昵称不能为空", TestServer.toast());

        activity.editText.setText("这是一个超过二十个字的很长很长很长很长的昵称");
        TestServer.click(activity.findViewById(R.id.titleBar_rightTvRelativeId));
        // The long text passes the local check, so the refusal comes from the server and is waited
        // for.
        TestServer.waitFor(() -> "昵称为1到20个字".equals(TestServer.toast()));
        assertFalse(activity.isFinishing());
        // The seed nickname is unchanged on the server.
        assertEquals("小王的小店", server.state().getJSONArray("users").getJSONObject(0).getString("nickname"));
    }
}
