/*
 * Runs UpdateDeviceRunnable on a new thread; sn and offNote may be null and are then not sent.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

public class UpdateDeviceTask {
	public static void startUpdateDevice(Handler mHandler,Context context,
			String deviceName, String sn, String offNote){
		new Thread(new UpdateDeviceRunnable(context,deviceName,sn,offNote,mHandler)).start();
	}
}
