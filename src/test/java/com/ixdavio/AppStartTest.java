package com.ixdavio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.login.GuideActivity;
import com.ixdavio.activity.login.LoginActivity;
import com.ixdavio.activity.login.PhoneLoginActivity;
import com.ixdavio.activity.login.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import shopserver.ShopServer;

/**
 * The README's start command: launches the app as the launcher does, against the shop server
 * stand-in, and prints each screen it reaches: first run → guide → login → SMS login → main, and
 * each tab of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": "
                + TestServer.visibleTexts(activity.getWindow().getDecorView()));
    }

    /** Opens the screen the activity started, as Android would. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        print(activity);
        return activity;
    }

    @Test
    public void firstRunGuideLoginAndTheMainScreen() throws Exception {
        ShopServer server = TestServer.fresh();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixdavio");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        print(welcome);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));

        GuideActivity guide = follow(welcome, GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.glide_viewPagerId)).setCurrentItem(3, false);
        TestServer.click(guide.findViewById(R.id.bt_next));

        LoginActivity login = follow(guide, LoginActivity.class);
        TestServer.click(login.findViewById(R.id.login_phoneLinear));

        final PhoneLoginActivity phoneLogin = follow(login, PhoneLoginActivity.class);
        ((EditText) phoneLogin.findViewById(R.id.phoneLogin_phoneEt)).setText(TestServer.PHONE);
        TestServer.click(phoneLogin.findViewById(R.id.phoneLogin_identifyBtn));
        TestServer.waitFor(() -> server.smsCode(TestServer.PHONE) != null);
        ((EditText) phoneLogin.findViewById(R.id.phoneLogin_identifyEt)).setText(server.smsCode(TestServer.PHONE));
        TestServer.click(phoneLogin.findViewById(R.id.phoneLogin_loginBtn));
        TestServer.waitFor(() -> shadowOf(phoneLogin).peekNextStartedActivity() != null);

        final MainActivity main = follow(phoneLogin, MainActivity.class);
        // each tab once its page has come (选品: the baby count and the running slot's goods; 发现: the
        // newest post; 店铺: the shop's serial number; 我的: the shop's name)
        String[][] shows = {{"10", "花漾玫瑰保湿面霜50g"}, {"春季补水指南"}, {"店铺序列号：TBB10001"}, {"小王的小店"}};
        int[] tabs = {R.id.main_xuanpinTv, R.id.main_findTv, R.id.main_shopTv, R.id.main_mineTv};
        for (int i = 0; i < tabs.length; i++) {
            TestServer.click(main.findViewById(tabs[i]));
            for (final String text : shows[i]) {
                TestServer.waitFor(() -> TestServer.visibleTexts(main.getWindow().getDecorView()).contains(text));
            }
            print(main);
        }
    }
}
