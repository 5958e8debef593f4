/*
 * Drives SettingsActivity the way the 我的 tab opens it, with the tab's "welove" value in the
 * Intent. The tests cover the cache size row and clearing the cache, and which screen each row
 * starts and with which extras. They also cover Bugly's upgrade check and the hiding of the
 * deposit row when welove is 0, whether that 0 comes from the Intent or from the server's profile.
 * The next helper reads and removes the latest Intent the screen started.
 */
package com.ixdavio.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.mine.MineMessageActivity;
import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Settings as the 我的 tab opens them, with the tab's welove. */
    private static SettingsActivity open(int welove) {
        return Robolectric.buildActivity(SettingsActivity.class, new Intent().putExtra("welove", welove)).setup().get();
    }

    private static String next(SettingsActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsNothingLeft() throws Exception {
        TestServer.loggedIn();
        // Writes 2 * 1024 * 1024 zero bytes under a subfolder, which the row shows as "2.0MB".
        // After clearing, the cache dir has no entries left, so the subfolder is removed as well.
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        new File(cacheDir, "pages").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, "pages/page1.bin"))) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        SettingsActivity activity = open(1);
        assertEquals("设置", TestServer.title(activity));
        assertEquals("v1.0.6", activity.versionTv.getText().toString());
        assertEquals("2.0MB", activity.cleanTv.getText().toString());

        TestServer.click(activity.findViewById(R.id.setting_clearCacheId));
        assertEquals("清除成功", TestServer.toast());
        assertEquals("0.0MB", activity.cleanTv.getText().toString());
        assertEquals(0, cacheDir.listFiles().length);
    }

    @Test
    public void theRowsOpenTheirScreens() throws Exception {
        TestServer.loggedIn();
        final SettingsActivity activity = open(1);
        // Waits for the deposit tip before tapping, so the deposit row's data has loaded.
        TestServer.waitFor(() -> "已付押金".equals(activity.mSettingDepositTip.getText().toString()));

        TestServer.click(activity.findViewById(R.id.setting_personMsgId));
        assertEquals(MineMessageActivity.class.getName(), next(activity));
        TestServer.click(activity.findViewById(R.id.setting_safeId));
        assertEquals(SafeActivity.class.getName(), next(activity));
        TestServer.click(activity.findViewById(R.id.setting_aboutId));
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        // About is started without a "flag" extra, so the default of -1 comes back.
        assertEquals(-1, about.getIntExtra("flag", -1));

        TestServer.click(activity.findViewById(R.id.setting_depositId));
        // The deposit screen is not started at once, hence the wait. Its extras say the deposit is
        // paid (is_pay 1) and no return is applied for (return_apply 0).
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent deposit = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ixdavio.activity.mine.DepositManagerActivity", deposit.getComponent().getClassName());
        assertEquals(1, deposit.getIntExtra("is_pay", -1));
        assertEquals(0, deposit.getIntExtra("return_apply", -1));

        // Bugly's upgrade check answers on screen; no upgrade server is reachable, so no more comes
        TestServer.click(activity.findViewById(R.id.setting_versionId));
        // Bugly's checking toast is the only answer, and no screen is started after it.
        TestServer.waitFor(() -> Beta.strToastCheckingUpgrade.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theDepositRowIsHiddenForUsersWithoutWeLove() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // welove 0 in the Intent hides the deposit row right after setup, with no wait for the
        // server.
        assertEquals(View.GONE, open(0).findViewById(R.id.setting_depositId).getVisibility());

        // the tab passed welove 1, but the server now says 0
        server.state().getJSONArray("profiles").getJSONObject(0).put("welove", 0);
        // With welove 1 in the Intent, the row still ends up hidden once the server's 0 is read,
        // so the server's value overrides the Intent's.
        final SettingsActivity activity = open(1);
        TestServer.waitFor(() -> activity.findViewById(R.id.setting_depositId).getVisibility() == View.GONE);
    }
}
