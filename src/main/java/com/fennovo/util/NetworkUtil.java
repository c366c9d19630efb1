/*
 * Reports whether the device currently has an active network that is available.
 */
package com.fennovo.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtil {

	/**
	 * 检查给定上下文环境中的网络情况是否可用
	 * 
	 * @param context
	 *            上下文环境
	 * @return 如果网络可用则返回true，否则返回false
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Active network info is requested twice; null means there is no active network and gives
		// false.
		return manager.getActiveNetworkInfo() != null ? manager
				.getActiveNetworkInfo().isAvailable() : false;
	}

}
