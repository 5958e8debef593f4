/*
 * Drives SafeActivity, the account and security screen, against a logged-in server. The open
 * helper returns only once the server's nickname shows, so every test starts on a loaded screen.
 * The tests check that the WeChat and password rows start PasswordActivity with flag 1 (nickname
 * passed along) or flag 2. They check that the password row's label follows whether the server
 * holds a pay password. They check that a confirmed logout finishes every screen, drops the
 * session and starts login. They also check how a WXBIND event is answered, depending on the app's
 * isChange value.
 */
package com.ixdavio.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.login.LoginActivity;
import com.ixdavio.eventBus.CustomEvent;
import com.ixdavio.eventBus.EventBusUtil;
import com.ixdavio.eventBus.EventCode;
import com.ixdavio.eventBus.EventMessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SafeActivityTest {

    /**
     * Waits for the loaded nickname so that later assertions do not run ahead of the screen's
     * request.
     */
    private static SafeActivity open() throws Exception {
        final SafeActivity activity = Robolectric.buildActivity(SafeActivity.class).setup().get();
        TestServer.waitFor(() -> "小王的小店".equals(activity.nickNameTv.getText().toString()));
        return activity;
    }

    @Test
    public void theAccountShowsAndItsRowsOpenThePasswordScreens() throws Exception {
        ShopServer server = TestServer.loggedIn();
        SafeActivity activity = open();
        assertEquals("账户与安全", TestServer.title(activity));
        assertEquals("13800000001", activity.phoneTv.getText().toString());
        assertEquals("设置支付密码", activity.pwdTv.getText().toString());

        // Robolectric only records the started Intent. getNextStartedActivity reads it and removes
        // it, so each tap's Intent is checked in turn.
        TestServer.click(activity.findViewById(R.id.safe_weixinLinearId));
        Intent wechat = shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), wechat.getComponent().getClassName());
        assertEquals(1, wechat.getIntExtra("flag", 0));
        assertEquals("小王的小店", wechat.getStringExtra("nickname"));
        TestServer.click(activity.findViewById(R.id.safe_passwordLinearId));
        Intent password = shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), password.getComponent().getClassName());
        assertEquals(2, password.getIntExtra("flag", 0));

        // Gives the first user a pay password in the server state. A newly built screen must then
        // offer to change the password instead of setting one.
        server.state().getJSONArray("users").getJSONObject(0).put("pay_password", "123456");
        final SafeActivity again = Robolectric.buildActivity(SafeActivity.class).setup().get();
        TestServer.waitFor(() -> "修改密码".equals(again.pwdTv.getText().toString()));
    }

    @Test
    public void logOutClosesEveryScreenAndOpensLogin() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // The token is kept from before logout so the server's sessions can be checked for it
        // afterwards.
        String token = IxdaVioApp.getApp().getToken();
        // MainActivity is built first so the test can see that logout also finishes a screen other
        // than the one tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final SafeActivity activity = open();

        TestServer.click(activity.findViewById(R.id.safe_quitTvId));
        // The quit tap only opens a confirm dialog, and its positive button is what logs out.
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        TestServer.waitFor(activity::isFinishing);
        assertTrue(main.isFinishing());
        assertFalse(IxdaVioApp.getApp().isLogined());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.state().getJSONObject("sessions").containsKey(token));
    }

    @Test
    public void theWeChatRebindAnswerIsShown() throws Exception {
        TestServer.loggedIn();
        SafeActivity activity = open();
        // isChange 2 with an empty message is a successful rebind: the screen toasts success and
        // resets isChange to 0.
        IxdaVioApp.getApp().setIsChange(2);
        EventBusUtil.sendEvent(new CustomEvent<>(EventCode.WXBIND, new EventMessageEntity("")));
        assertEquals("换绑成功", TestServer.toast());
        assertEquals(0, IxdaVioApp.getApp().getIsChange());

        // isChange -1 with a message: the message itself is toasted and the screen stays open.
        IxdaVioApp.getApp().setIsChange(-1);
        EventBusUtil.sendEvent(new CustomEvent<>(EventCode.WXBIND, new EventMessageEntity("该微信已绑定其他账号")));
        assertEquals("该微信已绑定其他账号", TestServer.toast());
        assertFalse(activity.isFinishing());
    }
}
