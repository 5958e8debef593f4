/*
 * Thin static wrappers over android.util.Log that write every message under one fixed tag; each
 * call is gated by the DEBUG flag, so logging can be turned off in one place, and f maps to
 * Log.wtf.
 */
package com.ixdavio.utils;

import android.util.Log;

public class UtilsLog {

    private static final String TAG = "CAONIMA";
    private static final Boolean DEBUG = true;

    public static void d(String text) {
        if (DEBUG) {
            Log.d(TAG, text);
        }
    }

    public static void i(String text) {
        if (DEBUG) {
            Log.i(TAG, text);
        }
    }

    public static void e(String text) {
        if (DEBUG) {
            Log.e(TAG, text);
        }
    }

    public static void w(String text) {
        if (DEBUG) {
            Log.w(TAG, text);
        }
    }

    public static void f(String text) {
        if (DEBUG) {
            Log.wtf(TAG, text);
        }
    }

}
