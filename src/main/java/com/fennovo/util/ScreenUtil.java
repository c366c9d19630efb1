package com.fennovo.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.TrafficStats;

public class ScreenUtil {

	/**
	 * 获取屏幕的大小（宽度，像素）
	 */
	public static int getScreenSize(Context context) {
		return ScreenUtil2.getScreenWidth(context);
	}

	/**
	 * Traffic this app has received and sent since the device started, in KB (the unit
	 * TextFormatter.formatTraffic prints). A count the system does not keep reads as 0.
	 */
	public static int getTotalFlow(Context context) {
		int uid = context.getApplicationInfo().uid;
		long rx = TrafficStats.getUidRxBytes(uid);
		long tx = TrafficStats.getUidTxBytes(uid);
		return (int) ((Math.max(rx, 0) + Math.max(tx, 0)) / 1024);
	}

	/**
	 * 获取当前应用的版本号，读取失败时返回0
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
