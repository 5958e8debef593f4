package com.ixdavio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdavio.activity.BaseActivity;
import com.ixdavio.utils.ImageUtils;
import com.sun.net.httpserver.HttpsServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

/**
 * Shared test helper: the shop server stand-in with fresh seed state, a logged-in seed user, and
 * waiting on the paused main looper until the app's reply has arrived.
 */
public final class TestServer {
    public static final String PHONE = "13800000001";

    private TestServer() {
    }

    /** Screens opened by the tests, to end those an earlier test left open. */
    private static final List<Activity> screens = new ArrayList<>();
    private static Application watched;

    /** Starts (or reuses) the server stand-in with fresh seed state; the app is logged out. */
    public static ShopServer fresh() {
        endEarlierScreens();
        IxdaVioApp.getApp().setSid("");
        IxdaVioApp.getApp().setLogined(false);
        return ShopServer.fresh();
    }

    /** Fresh state, and the seed user {@link #PHONE} logged in as the app stores a login. */
    public static ShopServer loggedIn() {
        ShopServer server = fresh();
        IxdaVioApp.getApp().setSid(server.login(PHONE));
        IxdaVioApp.getApp().setPhone(PHONE);
        IxdaVioApp.getApp().setLogined(true);
        return server;
    }

    /**
     * Stops the requests of the screens an earlier test left open (their app is gone, as at the end of
     * a process), so that no late reply reaches this test; then keeps a list of this test's screens.
     */
    private static void endEarlierScreens() {
        Application app = RuntimeEnvironment.getApplication();
        if (app == watched) {
            return;
        }
        for (Activity old : screens) {
            if (old instanceof BaseActivity) {
                ((BaseActivity) old).requestQueue.stop();
            }
        }
        screens.clear();
        watched = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                screens.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                screens.remove(activity);
            }
        });
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds (10 s at
     * most), then one frame (15 ms) more, so that a list draws what has just come.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
        assertTrue("timed out waiting for the app", condition.call());
    }

    /**
     * Clicks the view as a new tap and runs the main looper. ButterKnife ignores a click until the
     * main looper has run after the previous one (its flag is static, so a test that ended right
     * after a click would block every later one).
     */
    public static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** With the server stopped, a tap on the view shows the loading dialog and the failed request lets it go. */
    public static void tapFailsAndEndsTheWait(ShopServer server, View view) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        server.stop();
        click(view);
        final Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        waitFor(() -> !waiting.isShowing());
    }

    /** With the stand-in answering every call with an empty body, a tap on the view is told 信息获取失败. */
    public static void tapGetsAnEmptyReply(ShopServer server, View view) throws Exception {
        HttpsServer https = (HttpsServer) System.getProperties().get("shopserver.https." + server.port());
        https.createContext("/apps/index.php", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        try {
            click(view);
            waitFor(() -> "信息获取失败".equals(toast()));
        } finally {
            https.removeContext("/apps/index.php");
        }
    }

    /** From the share popup shown: the QR poster is opened and closed again. */
    public static void openAndCloseQrPoster() throws Exception {
        waitFor(() -> shownView(R.id.shareShop_popupErweima) != null);
        click(shownView(R.id.shareShop_popupErweima));
        waitFor(() -> shownView(R.id.popupGoodErweima_cancelImg) != null);
        click(shownView(R.id.popupGoodErweima_cancelImg));
    }

    /** From the share popup shown: the Moments share, with the app's icon as its picture; its link. */
    public static String momentsLinkWithTheAppIcon() throws Exception {
        waitFor(() -> shownView(R.id.shareShop_wx_group) != null);
        click(shownView(R.id.shareShop_wx_group));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras());
        assertArrayEquals("the app's icon", ImageUtils.bmpToByteArray(RuntimeEnvironment.getApplication(), null, true, 100 * 1024), req.message.thumbData);
        return ((WXWebpageObject) req.message.mediaObject).webpageUrl;
    }

    /** The text of the newest toast (ToastCommonUtils' layout). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toastTvId)).getText().toString();
    }

    /** The text of BaseActivity's title bar. */
    public static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.titleBar_titleId)).getText().toString();
    }

    /** The shown view with this id in any window of the app (activities, dialogs, popups), newest window first; or null. */
    public static View shownView(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View root = windows.getRootView(names[i]);
            View view = root == null ? null : root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** The texts a user sees under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
