/*
 * Checks where the splash screen goes after its delay, for first run, for a logged-in user and for
 * everyone else. Each case sets the app singleton's flags before calling next(). next() launches
 * the splash with the launcher intent and advances the main looper by hand to time the switch.
 */
package com.ixdavio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** Launches the app as the launcher does and returns the screen it goes to after the splash. */
    private static String next() {
        // Builds the splash from the package's launch intent, so it starts with the action and
        // categories a launcher would use.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixdavio");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        ShadowActivity shadow = shadowOf(welcome);
        // At 700 ms nothing has started yet, and the next 100 ms passes 800 ms. So the start must
        // fall between these two steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNull("waits 800 ms", shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Both slide animations must be set for the switch away from the splash.
        assertEquals(R.anim.anim_right_in, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.anim_left_out, shadow.getPendingTransitionExitAnimationResourceId());
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunGoesToTheGuide() {
        // With no flag changed, the app is in its first-run state.
        assertEquals(GuideActivity.class.getName(), next());
    }

    @Test
    public void aLoggedInUserGoesToTheMainScreen() {
        IxdaVioApp.getApp().setFirstLogin(false);
        IxdaVioApp.getApp().setLogined(true);
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void otherwiseToLogin() {
        // Logged-in is left at its default, which this case needs to be false.
        IxdaVioApp.getApp().setFirstLogin(false);
        assertEquals(LoginActivity.class.getName(), next());
    }
}
