/*
 * Runs TfDeleteRunnable on a new thread; results reach the caller only through mHandler messages.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.fennovo.entity.Tfcard;

public class TfDeleteTask {
	public static void startTfDelete(Handler mHandler,
			Context context, String sn, Tfcard tfcard){
		new Thread(new TfDeleteRunnable(context,sn,tfcard,mHandler)).start();
	}
}
