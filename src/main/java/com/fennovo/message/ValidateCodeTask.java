/*
 * Starts ValidateCodeRunnable on a new thread and holds the last error message that runnable
 * stored.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

public class ValidateCodeTask {
	static String errorMsg = null;

	public static String getErrorMsg() {
		return errorMsg;
	}

	public static String startValidateCode(Handler mHandler,
			Context context,String userName,String type){
		new Thread(new ValidateCodeRunnable(context,userName,type,mHandler)).start();
		// Returns errorMsg as it stands right after the thread starts; this run's text is stored
		// later, before message 21.
		return errorMsg;
	}
}
