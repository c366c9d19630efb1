/*
 * Starts RegisterRunnable on a new thread; the handler comes first here but last in the runnable's
 * constructor.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

public class RegisterTask {
	public static void startRegister(Handler mHandler,
			Context context, String userName, String password,String verifyCode){
		new Thread(new RegisterRunnable(context,userName,password,verifyCode,mHandler)).start();
	}
}
