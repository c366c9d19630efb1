/*
 * Starts a DeleteMsgTask for msgId on a new thread, and DeleteMsgTask also uses it as its retry
 * path.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

public class DeleteMsgLauncher {
	
	public static void start(Context context, Handler handler, String msgId) {
		new Thread(new DeleteMsgTask(context, msgId, handler)).start();
	}

}
