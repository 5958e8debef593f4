/*
 * Drives WeChat sign-in and sharing under Robolectric: LoginActivity's WeChat button, WeChat's
 * answers delivered to WXEntryActivity as Intents from WeChatIntents.answer, and the app's login
 * state afterwards. TestServer.fresh() supplies a ShopServer that issues WeChat codes per openid
 * and SMS codes per phone. With such a code, a known openid logs straight in, while a new one is
 * sent to PasswordActivity to bind a phone first. Only tests that call
 * WeChatIntents.installWeChat() get the SDK to see WeChat as installed. Login and network work
 * finish later, so tests wait with TestServer.waitFor before asserting.
 */
package com.ixdavio.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.login.LoginActivity;
import com.ixdavio.activity.mine.setting.PasswordActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** WeChat's sign-in answer with this code, delivered to WXEntryActivity. */
    private static void answerLogin(int errCode, String code) throws Exception {
        // errCode chooses success or cancel, and code is what the app passes on to the server; a
        // null code is what a cancel carries.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "app_wechat";
        // setup() takes the entry activity through creation with this Intent, so the answer is
        // handled there; any later network work is awaited by the caller.
        Robolectric.buildActivity(WXEntryActivity.class, WeChatIntents.answer(WXEntryActivity.class, resp)).setup();
    }

    /** The next activity the app started (from any of its screens). */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withoutWeChatTheLoginButtonOnlyTellsSo() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no WeChat package installed, the click only toasts this message; the wait then
        // checks that the dialog the click opened gets closed again.
        TestServer.click(login.findViewById(R.id.login_weChatLinear));
        assertEquals("您手机尚未安装微信，请安装后再登录", TestServer.toast());
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weChatSignInOfABoundAccountLogsInAndOpensMain() throws Exception {
        ShopServer server = TestServer.fresh();
        WeChatIntents.installWeChat();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestServer.click(login.findViewById(R.id.login_weChatLinear));
        // The sign-in request leaves as an activity start into WeChat's package, and the SDK
        // writes the requested scope into its extras.
        Intent toWeChat = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));

        // The server maps the code it issues to openid oWX10001, which belongs to the account with
        // uid 10001 and IM id im10001, as the asserts below show.
        answerLogin(BaseResp.ErrCode.ERR_OK, server.wechatCode("oWX10001"));
        TestServer.waitFor(() -> IxdaVioApp.getApp().isLogined());
        // MainActivity may be started after the login flag is set, so the test waits for the start
        // too; peek leaves the Intent queued for nextStarted to take.
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("10001", IxdaVioApp.getApp().getUid());
        assertEquals("im10001", IxdaVioApp.getApp().getUserIMID());
    }

    @Test
    public void aNewWeChatAccountBindsAPhoneThenLogsIn() throws Exception {
        ShopServer server = TestServer.fresh();
        // No login screen is used here; the answer goes straight to WXEntryActivity for an openid
        // the fresh server has no account for.
        answerLogin(BaseResp.ErrCode.ERR_OK, server.wechatCode("oWXnew"));
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent bind = nextStarted();
        assertEquals(PasswordActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(4, bind.getIntExtra("flag", 0));
        // The openid travels in the Intent because the bind screen later ties it to the phone, as
        // the server state checked at the end shows.
        assertEquals("oWXnew", bind.getStringExtra("openid"));

        final PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, bind).setup().get();
        ((android.widget.EditText) password.findViewById(R.id.password_phoneEt)).setText("13800000002");
        TestServer.click(password.findViewById(R.id.password_getIdentifyTv));
        // The SMS code is requested asynchronously; the server keeps it per phone number, so the
        // test reads it back from there.
        TestServer.waitFor(() -> server.smsCode("13800000002") != null);
        ((android.widget.EditText) password.findViewById(R.id.password_identifyEt)).setText(server.smsCode("13800000002"));
        TestServer.click(password.findViewById(R.id.password_confirmTv));
        TestServer.waitFor(() -> IxdaVioApp.getApp().isLogined());

        // The bound account is the second user on the fresh server, so it is stored at index 1 of
        // the users array and gets uid 10002 and IM id im10002.
        assertEquals(MainActivity.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());
        assertEquals("10002", IxdaVioApp.getApp().getUid());
        assertEquals("im10002", IxdaVioApp.getApp().getUserIMID());
        assertEquals("oWXnew", server.state().getJSONArray("users").getJSONObject(1).getString("openid"));
    }

    @Test
    public void aRefusedCodeShowsWeChatsErrorAndLogsNobodyIn() throws Exception {
        TestServer.fresh();
        // The server never issued this code, so it refuses it; the refusal text reaches the user
        // as a toast and no login state is set.
        answerLogin(BaseResp.ErrCode.ERR_OK, "used-or-unknown");
        TestServer.waitFor(() -> "invalid code".equals(TestServer.toast()));
        assertFalse(IxdaVioApp.getApp().isLogined());
    }

    @Test
    public void cancellingInWeChatLeavesTheLoginScreenUsable() throws Exception {
        WeChatIntents.installWeChat();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        TestServer.click(login.get().findViewById(R.id.login_weChatLinear));
        // The click shows a progress dialog while WeChat is open; pausing the login screen
        // imitates the user leaving the app for WeChat.
        final Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        login.pause();

        // A cancel answer carries no code; the toast appears at once, and the spinner must close
        // after the login screen resumes so the button can be used again.
        answerLogin(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("已取消", TestServer.toast());
        login.resume();
        TestServer.waitFor(() -> !spinner.isShowing());
    }

    @Test
    public void aShareAnswerSaysSoAndTheShareHelpersBuildWeChatRequests() throws Exception {
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        // The same entry activity also takes share answers; a successful one only toasts.
        Robolectric.buildActivity(WXEntryActivity.class, WeChatIntents.answer(WXEntryActivity.class, shared)).setup();
        assertEquals("分享成功", TestServer.toast());

        WeChatIntents.installWeChat();
        // The scene argument 2 must come out as WXSceneTimeline, and the two null picture
        // arguments must still give a non-empty thumbnail.
        WXEntryActivity.shareToWeChatWithWebpage(app, "https://m.shop.example/goods/1", "好物", null, null, 2);
        SendMessageToWX.Req page = new SendMessageToWX.Req();
        // The share leaves as an activity start; fromBundle reads the SDK request back out of its
        // extras so its fields can be checked.
        page.fromBundle(nextStarted().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, page.scene);
        assertEquals("https://m.shop.example/goods/1", ((WXWebpageObject) page.message.mediaObject).webpageUrl);
        assertTrue("a missing picture becomes the app's icon", page.message.thumbData.length > 0);

        WXEntryActivity.shareToWeChatMiniProgram(app, "https://m.shop.example/goods/1", "好物", "说明", "gh_mini", "pages/goods/details?id=1", null);
        SendMessageToWX.Req mini = new SendMessageToWX.Req();
        mini.fromBundle(nextStarted().getExtras());
        assertEquals("https://m.shop.example/goods/1", ((WXMiniProgramObject) mini.message.mediaObject).webpageUrl);

        // Several images go out as a plain Android share rather than an SDK request: the started
        // Intent carries, in EXTRA_INTENT, one aimed at WeChat's timeline screen with one Uri per
        // path.
        WXEntryActivity.shareToWeChatMultiImg(app, Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        Intent moments = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
        ArrayList<Uri> images = moments.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());
    }
}
