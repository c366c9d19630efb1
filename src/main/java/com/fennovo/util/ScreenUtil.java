package com.fennovo.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.TrafficStats;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {

	/**
	 * 获取屏幕的宽度
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		// Works with any Context, unlike DialogUtil.getScreenWidth, which needs an Activity.
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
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
