package com.ixdavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.TextView;

import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.login.LoginActivity;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The activity marks the current tab by setting its TextView selected, so selection is how the
     * asserts tell which tab shows.
     */
    private static boolean selected(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).isSelected();
    }

    @Test
    public void tabsSwitchAndAReturnGoesToTheTabAskedFor() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(selected(main, R.id.main_xuanpinTv));
        TestServer.click(main.findViewById(R.id.main_shopTv));
        assertTrue(selected(main, R.id.main_shopTv));
        assertFalse(selected(main, R.id.main_xuanpinTv));

        // e.g. the empty order list's "go shopping" sets position 0 and closes itself
        MainActivity.position = 0;
        // Pausing and resuming makes the activity read the static position: it switches to tab 0
        // and sets the field back to -1.
        controller.pause().resume();
        assertTrue(selected(main, R.id.main_xuanpinTv));
        assertEquals(-1, MainActivity.position);
    }

    @Test
    public void anExpiredTokenLogsOutToLoginAndAClosedShopOnlyTells() {
        // a live login: the 选品 tab's own calls must not log out first
        TestServer.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the first flag false and the second true, only the closed-shop toast shows and the
        // screen stays open. Swapping the flags below logs out, finishes and starts LoginActivity.
        main.showExpried(false, true);
        assertEquals("您的店铺已关闭", TestServer.toast());
        assertFalse(main.isFinishing());

        main.showExpried(true, false);
        assertFalse(IxdaVioApp.getApp().isLogined());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceLeaves() {
        TestServer.loggedIn(); // else the 选品 tab's calls log out (and finish) first
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The same key event is reused for both presses. The first press leaves the activity
        // running and only the second finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void itsDownloadQueueSavesFiles() throws Exception {
        TestServer.fresh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final AtomicReference<String> saved = new AtomicReference<>();
        File folder = main.getCacheDir();
        // The listener fills saved from both onFinish and onDownloadError, so the wait below ends
        // either way. An error then fails the path comparison and shows its message.
        main.getQueue().add(1, NoHttp.createDownloadRequest("https://m.shop.example/img/goods1.png", RequestMethod.GET,
                folder.getPath(), "goods1.png", true, true), new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                saved.set("error " + exception);
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, com.yanzhenjie.nohttp.Headers responseHeaders, long allCount) {
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
            }

            @Override
            public void onFinish(int what, String filePath) {
                saved.set(filePath);
            }

            @Override
            public void onCancel(int what) {
            }
        });
        // waitFor keeps running the main looper so that the listener's callbacks can arrive. It
        // fails after 10 s if neither callback has come.
        TestServer.waitFor(() -> saved.get() != null);
        assertEquals(new File(folder, "goods1.png").getPath(), saved.get());
        assertTrue(new File(saved.get()).length() > 0);
    }
}
