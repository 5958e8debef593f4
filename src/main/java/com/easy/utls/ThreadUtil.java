/*
 * Thread helpers that rename the calling thread or test whether it is Android's main looper
 * thread.
 */
package com.easy.utls;

import android.os.Looper;

public class ThreadUtil {

    public static void setThreadCurName(String name) {
        Thread.currentThread().setName(name);
    }

    public static boolean isUiThread() {
        return (Thread.currentThread() == Looper.getMainLooper().getThread());
    }
}
