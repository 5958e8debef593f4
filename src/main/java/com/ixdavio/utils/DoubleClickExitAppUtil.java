/*
 * Implements press back twice to exit. The first back press shows a toast and opens a 2000 ms
 * window, and a second press inside that window finishes the activity. The host activity forwards
 * its onKeyDown here and returns the result.
 */
package com.ixdavio.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * Discription:
 * 双击返回键退出app
 */
public class DoubleClickExitAppUtil {
    private Activity mActivity;
    private Toast mBackToast;
    private Handler mHandler;
    /**
     * This flag is true only between a first back press and the moment the window expires.
     */
    private boolean isOnKeyBacking;
    /**
     * Runs when the window expires: it clears the flag so the next press starts over, and it hides
     * the toast.
     */
    private Runnable onBackTimeRunnable = new Runnable() {

        @Override
        public void run() {
            isOnKeyBacking = false;
            if (mBackToast != null) {
                mBackToast.cancel();
            }
        }
    };

    public DoubleClickExitAppUtil(Activity activity) {
        mActivity = activity;
        // Using the main looper means the reset runs on the UI thread, where the toast is
        // cancelled.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 处理返回键逻辑
        boolean handle = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isOnKeyBacking) {
                // The pending reset is removed so it cannot run after the activity has finished.
                mHandler.removeCallbacks(onBackTimeRunnable);
                if (mBackToast != null) {
                    mBackToast.cancel();
                }
                mActivity.finish();
                handle = true;
            } else {
                isOnKeyBacking = true;
                // The toast is built once and reused on every later first press.
                if (mBackToast == null) {
                    mBackToast = Toast.makeText(mActivity, "再按一次退出",
                            Toast.LENGTH_SHORT);
                }
                mBackToast.show();
                mHandler.postDelayed(onBackTimeRunnable, 2000);
                handle = true;
            }
        }
        // Keys other than back return false, so the caller can pass them on.
        return handle;
    }


}
