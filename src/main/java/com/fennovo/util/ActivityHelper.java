package com.fennovo.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.widget.Toast;

import com.fennovo.MyApplication;

public class ActivityHelper {

	/**
	 * Time of the back press that showed the toast; 0 when none is pending.
	 */
	private static long lastBackTime = 0;

	/**
	 * Back on a tab screen: a second press within 2 seconds leaves the app, the first one only
	 * shows a toast.
	 */
	public static void handleBack(Context context) {
		long now = System.currentTimeMillis();
		if (now - lastBackTime < 2000) {
			lastBackTime = 0;
			MyApplication.exitAppQuietly();
		} else {
			lastBackTime = now;
			Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取当前应用的版本名
	 */
	public static String getVersionName(Context context) throws NameNotFoundException {
		return context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0).versionName;
	}
}
