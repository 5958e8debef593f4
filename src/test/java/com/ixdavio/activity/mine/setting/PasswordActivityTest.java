/*
 * Drives PasswordActivity under Robolectric against a logged-in ShopServer, and reads the server's
 * JSON state back to see what the screen saved. The "flag" extra picks the mode: 2 sets the pay
 * password after an SMS check, and 1 rebinds WeChat after the same check. Each test first passes
 * the SMS step, in which typeSmsCode taps the request button, waits for it to disable, and types
 * the code the server holds for the test phone. The WeChat test then plays WeChat's side by
 * answering WXEntryActivity with a SendAuth response, and it follows the app's isChange value from
 * 1 to 2.
 */
package com.ixdavio.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixdavio.IxdaVioApp;
import com.ixdavio.TestServer;
import com.ixdavio.wxapi.WXEntryActivity;
import com.ixdavio.wxapi.WeChatIntents;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {

    /**
     * Builds the activity and runs it through setup (create, start, resume), with the mode in the
     * "flag" extra as SafeActivity passes it.
     */
    private static PasswordActivity open(int flag) {
        return Robolectric.buildActivity(PasswordActivity.class, new Intent().putExtra("flag", flag)).setup().get();
    }

    /** Asks for the SMS code and types it in. */
    private static void typeSmsCode(ShopServer server, PasswordActivity activity) throws Exception {
        TestServer.click(activity.getIdentifyTv);
        // The test reads the server's code only after the request button has turned disabled,
        // which it takes as the sign that the request went out.
        TestServer.waitFor(() -> !activity.getIdentifyTv.isEnabled());
        activity.identifyEt.setText(server.smsCode(TestServer.PHONE));
    }

    @Test
    public void payPasswordAfterTheSmsCheckIsSaved() throws Exception {
        ShopServer server = TestServer.loggedIn();
        final PasswordActivity activity = open(2);
        assertEquals("设置支付密码", TestServer.title(activity));
        // The phone row shows the logged-in user's number with its middle four digits masked.
        assertEquals("手机号码：138****0001", activity.contentTv.getText().toString());
        typeSmsCode(server, activity);
        TestServer.click(activity.confirmTv);
        // Passing the code check swaps the panels: the password step becomes visible and the code
        // step is hidden.
        TestServer.waitFor(() -> activity.secondLinear.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.firstLinear.getVisibility());

        activity.pwd01Et.setText("123456");
        activity.pwd02Et.setText("654321");
        TestServer.click(activity.confirmTv);
        // The toast is read with no wait, because mismatched entries are refused on the screen
        // itself.
        assertEquals("密码不一致", TestServer.toast());

        activity.pwd02Et.setText("123456");
        TestServer.click(activity.confirmTv);
        // A matching pair is sent and the screen closes, and the first user in the server state
        // then holds that password.
        TestServer.waitFor(activity::isFinishing);
        assertEquals("123456", server.state().getJSONArray("users").getJSONObject(0).getString("pay_password"));
    }

    @Test
    public void aWrongSmsCodeKeepsTheFirstStep() throws Exception {
        TestServer.loggedIn();
        final PasswordActivity activity = open(2);
        // The server never issued this code, so it answers with an error toast, and the code step
        // stays visible.
        activity.identifyEt.setText("000000");
        TestServer.click(activity.confirmTv);
        // The toast comes from the server's reply, which is why the test waits for it.
        TestServer.waitFor(() -> "验证码错误".equals(TestServer.toast()));
        assertEquals(View.VISIBLE, activity.firstLinear.getVisibility());
    }

    @Test
    public void reBindingWeChatChecksTheCodeThenSignsInWithTheNewAccount() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Makes WeChat look installed so that the screen can start WeChat's login.
        WeChatIntents.installWeChat();
        final PasswordActivity activity = open(1);
        assertEquals("换绑微信", TestServer.title(activity));
        typeSmsCode(server, activity);
        TestServer.click(activity.confirmTv);
        TestServer.waitFor(activity::isFinishing);
        // isChange 1 marks a rebind in progress, and the activity started next belongs to WeChat's
        // package.
        assertEquals(1, IxdaVioApp.getApp().getIsChange());
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // wechatCode gives a login code tied to the openid "oWXother", so this answer rebinds to
        // that other account.
        resp.code = server.wechatCode("oWXother");
        Robolectric.buildActivity(WXEntryActivity.class, WeChatIntents.answer(WXEntryActivity.class, resp)).setup();
        // isChange 2 marks the answered rebind. After it, the first user's openid is the new one
        // and the app is still logged in.
        TestServer.waitFor(() -> IxdaVioApp.getApp().getIsChange() == 2);
        assertEquals("oWXother", server.state().getJSONArray("users").getJSONObject(0).getString("openid"));
        assertFalse(activity.isChangingConfigurations());
        assertTrue(IxdaVioApp.getApp().isLogined());
    }
}
