/*
 * Keeps a static param string with a getter and setter. startParamTask runs an AddDeviceTask with
 * the device id, validate code and handler on a new thread.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

public class ParamTask {
	private static String param;

	public static String getParam() {
		return param;
	}

	public static void startParamTask(Handler mHandler,
			Context context,int deviceId,String validateCode){
		new Thread(new AddDeviceTask(context,deviceId,validateCode,mHandler)).start();
	}

	public static void setParam(String param) {
		ParamTask.param = param;
	}


}
