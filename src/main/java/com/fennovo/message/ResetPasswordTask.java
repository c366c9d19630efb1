/*
 * Starts ResetPasswordRunnable on a new thread, passing verifyCode as the runnable's validate
 * code.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

public class ResetPasswordTask {
	public static void startResetPassword(Handler mHandler,
			Context context, String userName, String password,String verifyCode){
		new Thread(new ResetPasswordRunnable(context,userName,password,verifyCode,mHandler)).start();
	}
}
