/*
 * Thin wrapper that passes error-level messages straight to Android's Log.e.
 */
package com.easy.utls;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
