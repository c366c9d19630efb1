/*
 * Launches AppVersionRunnable on a new thread and keeps, in a static field, the last response that
 * runnable stored; getAppVersion returns null until a run succeeds.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.fennovo.reponse.AppVersionResponse;

public class AppVersionTask {
	private static AppVersionResponse appVersion;

	public static AppVersionResponse getAppVersion() {
		return appVersion;
	}

	public static void startUpdateAppVersion(Handler mHandler,Context context){
		new Thread(new AppVersionRunnable(context,mHandler)).start();
	}

	public static void setAppVersion(AppVersionResponse appVersion) {
		AppVersionTask.appVersion = appVersion;
	}
}
