/*
 * Covers the phone login screen against a local ShopServer that TestServer.fresh resets. The cases
 * are: requesting an SMS code, logging in with the code the server recorded, a refused code, a
 * malformed number caught before any request, and a server that is down. The successful case
 * checks that the app singleton holds the uid, the IM id and a token that the server's sessions
 * table maps back to the phone.
 */
package com.ixdavio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.ixdavio.IxdaVioApp;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    @Test
    public void smsCodeThenLoginStoresTheSessionAndOpensMain() throws Exception {
        ShopServer server = TestServer.fresh();
        final PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        activity.phoneEt.setText(TestServer.PHONE);
        TestServer.click(activity.identifyBtn);
        // A disabled code button shows the request succeeded and the countdown began. The toast is
        // read only after that.
        TestServer.waitFor(() -> !activity.identifyBtn.isEnabled());
        assertEquals("验证码已发送", TestServer.toast());

        // Reads back the code the server generated for this phone, so the test needs no fixed
        // code.
        activity.identifyEt.setText(server.smsCode(TestServer.PHONE));
        // Setting the text alone must enable login, with no click or wait, so the check happens as
        // the field changes.
        assertTrue("a 6-digit code enables login", activity.loginBtn.isEnabled());
        TestServer.click(activity.loginBtn);
        TestServer.waitFor(() -> IxdaVioApp.getApp().isLogined());

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The login screen must finish as it opens the main screen.
        assertTrue(activity.isFinishing());
        assertEquals("10001", IxdaVioApp.getApp().getUid());
        assertEquals("im10001", IxdaVioApp.getApp().getUserIMID());
        // the stored sid is the token the server now accepts
        assertEquals(TestServer.PHONE, server.state().getJSONObject("sessions")
                .getJSONObject(IxdaVioApp.getApp().getToken()).getString("phone"));
    }

    @Test
    public void aWrongCodeShowsTheServersTextAndStaysLoggedOut() throws Exception {
        TestServer.fresh();
        final PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        activity.phoneEt.setText(TestServer.PHONE);
        // The code button is never pressed here. Six digits are enough to enable login, so the
        // request goes out and the server answers with its error text.
        activity.identifyEt.setText("000000");
        TestServer.click(activity.loginBtn);
        TestServer.waitFor(() -> "验证码错误".equals(TestServer.toast()));
        assertFalse(IxdaVioApp.getApp().isLogined());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aBadPhoneIsRefusedBeforeAnySms() throws Exception {
        ShopServer server = TestServer.fresh();
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // Seven digits fail the phone-number check before any request. So the server has no code
        // for this number, the button stays enabled and exactly one toast is counted.
        activity.phoneEt.setText("1380000");
        TestServer.click(activity.identifyBtn);
        assertEquals("请输入正确的手机号码", TestServer.toast());
        assertTrue(activity.identifyBtn.isEnabled());
        assertNull(server.smsCode("1380000"));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aFailedSmsRequestEndsTheWait() throws Exception {
        // Stopping the server right after the reset makes the SMS request fail at the network
        // level.
        TestServer.fresh().stop();
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        activity.phoneEt.setText(TestServer.PHONE);
        TestServer.click(activity.identifyBtn);
        // The waiting dialog must already be showing right after the click. The failure path must
        // dismiss it, or the wait below never succeeds.
        final Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        TestServer.waitFor(() -> !waiting.isShowing());
    }
}
