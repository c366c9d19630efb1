/*
 * Starts DeviceVersionRunnable on a new thread and holds the version string it stores; getVersion
 * returns null before a successful run.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

public class DeviceVersionTask {
	private static String version;

	public static String getVersion() {
		return version;
	}

	public static void startUpdateDeviceVersion(final Context context,Handler mHandler,
			final String sn,final String type){
		new Thread(new DeviceVersionRunnable(context,sn,type,mHandler)).start();
	}

	public static void setVersion(String version) {
		DeviceVersionTask.version = version;
	}

}
