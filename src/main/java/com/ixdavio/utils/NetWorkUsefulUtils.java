/*
 * Reports whether Android has an active network: true only when the context is non-null, the
 * connectivity service exists and getActiveNetworkInfo returns an entry, whose connected state is
 * not checked.
 */
package com.ixdavio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUsefulUtils {

	public static boolean getActiveNetwork(Context context) {

		boolean state = false;

		if (context != null) {
			ConnectivityManager mConnMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mConnMgr != null) {
				NetworkInfo aActiveInfo = mConnMgr.getActiveNetworkInfo(); // 获取活动网络连接信息
				if (aActiveInfo != null) {
					state = true;
				}
			}
		}
		return state;
	}
}
