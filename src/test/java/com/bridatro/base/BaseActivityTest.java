/*
 * Robolectric tests of BaseActivity through a small subclass, Screen, whose presenter records each
 * lifecycle callback. They check four things: the lifecycle reaches the presenter, with
 * unSubscribe before destroy; the shared-preference helpers work; the back key is handled once
 * with the exit animation; and a background-thread handler lives only as long as the activity. A
 * final test checks the background broadcast, which is sent only when the process has left the
 * foreground. Each test builds a fresh activity through screen().
 */
package com.bridatro.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.bridatro.V5Constants;
import com.ixdavio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * An empty view interface, so Screen can serve as the presenter's view type.
     */
    public interface ScreenView extends IBaseView {
    }

    /** Records each lifecycle step it is told of. */
    public static class ScreenPresenter extends BasePresenter<ScreenView> {
        /**
         * Call names in order; the lifecycle test compares the whole list with the expected
         * sequence.
         */
        final List<String> calls = new ArrayList<>();

        ScreenPresenter(Context context, ScreenView view) {
            super(context, view);
        }

        @Override
        public void onViewCreate() {
            calls.add("create");
        }

        @Override
        public void onViewStart() {
            calls.add("start");
        }

        @Override
        public void onViewReStart() {
            calls.add("restart");
        }

        @Override
        public void onViewResume() {
            calls.add("resume");
        }

        @Override
        public void onViewPause() {
            calls.add("pause");
        }

        @Override
        public void onViewStop() {
            calls.add("stop");
        }

        @Override
        public void unSubscribe() {
            calls.add("unSubscribe");
            // super still runs, so the base class drops the view; the dialog count staying at 1
            // depends on that.
            super.unSubscribe();
        }

        @Override
        public void onViewDestory() {
            calls.add("destroy");
        }
    }

    /** A screen as a subclass writes one: its presenter and the view's dialog methods. */
    public static class Screen extends BaseActivity<ScreenPresenter> implements ScreenView {
        /**
         * Counts dialog calls that reach the activity.
         */
        int dialogs;
        /**
         * Counts back presses that reach the activity.
         */
        int backs;

        @Override
        protected ScreenPresenter getPresenter() {
            return new ScreenPresenter(this, this);
        }

        @Override
        public void showLoadingDialog() {
            dialogs++;
        }

        @Override
        public void showLoadingDialog(String text) {
            dialogs++;
        }

        @Override
        public void closeLoadingDialog() {
        }

        @Override
        public void onBackPressed() {
            backs++;
            // Calling super keeps the base back handling, so the test can check finishing and the
            // exit animation.
            super.onBackPressed();
        }
    }

    private static ActivityController<Screen> screen() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class);
        // The theme is set before setup, which runs onCreate, so it is in place when the activity
        // builds its views.
        controller.get().setTheme(R.style.AppTheme);
        // setup runs create, start, postCreate, resume and visible.
        return controller.setup();
    }

    @Test
    public void forwardsTheLifecycleToItsPresenter() {
        ActivityController<Screen> controller = screen();
        Screen screen = controller.get();
        ScreenPresenter presenter = screen.mPresenter;

        // A second cycle through restart. In the expected list, restart is followed by start and
        // then resume.
        controller.pause().stop().restart().resume();
        // While subscribed, this call reaches the activity and dialogs becomes 1.
        presenter.getView().showLoadingDialog();
        controller.pause().stop().destroy();
        // After destroy the view is no longer reached, so dialogs stays 1.
        presenter.getView().showLoadingDialog();

        assertEquals("create,start,resume,pause,stop,restart,start,resume,pause,stop,unSubscribe,destroy",
                String.join(",", presenter.calls));
        // the view is reached through the presenter until it unsubscribes
        assertEquals(1, screen.dialogs);
        assertTrue(screen.isActivityDesotryed());
        // The activity's own statusBarColor() value must be applied to the window.
        assertEquals(screen.statusBarColor(), screen.getWindow().getStatusBarColor());
    }

    @Test
    public void keepsValuesInTheSharedPrefs() {
        Screen screen = screen().get();

        screen.putStringToSp("name", "v5");
        screen.putIntToSp("count", 3);
        screen.putLongToSp("time", 5L);
        screen.putBooleanToSp("on", true);
        screen.putFloatToSp("rate", 0.5f);

        // Reading the named file directly proves the helpers write to V5Constants.SP_NAME. The
        // presenter's mSp must see the same value.
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences(V5Constants.SP_NAME, Context.MODE_PRIVATE);
        assertEquals("v5", sp.getString("name", null));
        assertEquals("v5", screen.mPresenter.mSp.getString("name", null));
        assertEquals(3, screen.getIntFromSp("count", 0));
        assertEquals(5L, screen.getLongFromSp("time", 0L));
        assertTrue(screen.getBooleanFromSp("on", false));
        assertEquals(0.5f, screen.getFloatFromSp("rate", 0f), 0f);
        // A missing key returns the default passed in.
        assertEquals("none", screen.getStringFromSp("missing", "none"));
    }

    @Test
    public void theBackKeyGoesBackOnce() {
        Screen screen = screen().get();

        // A down and up pair is one press, so backs must be 1, not 2.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals(1, screen.backs);
        assertTrue(screen.isFinishing());
        // The exit animation comes from the utils_lib resources.
        assertEquals(com.utils_lib.R.anim.activity_exit_slide_out_to_right,
                shadowOf(screen).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void runsWorkOnItsOwnThreadUntilDestroyed() throws Exception {
        ActivityController<Screen> controller = screen();
        Screen screen = controller.get();
        // Two counts: one for the posted runnable and one for the message.
        final CountDownLatch got = new CountDownLatch(2);
        final Thread[] threads = new Thread[2];

        // The callback records the thread that handles messages.
        screen.enableThreadHandler(msg -> {
            threads[1] = Thread.currentThread();
            got.countDown();
        });
        Handler handler = screen.mThreadHandler;
        handler.post(() -> {
            threads[0] = Thread.currentThread();
            got.countDown();
        });
        // The callback does not check the message code, so any value will do.
        handler.sendEmptyMessage(7);

        assertTrue(got.await(5, TimeUnit.SECONDS));
        // The runnable and the message must run on the same thread, and it must not be the main
        // thread.
        assertSame(threads[0], threads[1]);
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        // Destroy is expected to quit the handler's looper.
        controller.pause().stop().destroy();
        // its looper has quit: nothing more is taken
        assertFalse(handler.post(() -> { }));
    }

    @Test
    public void tellsWhenTheAppWentToTheBackground() {
        ActivityController<Screen> controller = screen();
        Context app = RuntimeEnvironment.getApplication();

        // stopped while the app stays in front (another of its screens on top): no broadcast
        controller.pause().stop();
        // Runs pending main-looper work, so any broadcast from stop has gone out before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sentBackground());

        controller.restart().resume();
        // With this app's only process entry marked cached, the app counts as in the background,
        // so the next stop must broadcast.
        setImportance(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sentBackground());
    }

    /**
     * Replaces the shadow ActivityManager's process list with just this app at the given
     * importance.
     */
    private static void setImportance(Context app, int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = importance;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
    }

    /**
     * Looks through every broadcast the application has sent for the background action.
     */
    private static boolean sentBackground() {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (V5Constants.ACTION_BACKGROUND.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
