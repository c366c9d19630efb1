package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

public class StatusUpdateLauncher {
  /**
   * Starts a StatusUpdateTask for the pair k and v on a new thread.
   */
  public static void start(Handler handler, Context context, String k, String v) {
    new Thread(new StatusUpdateTask(context, k, v, handler)).start();
  }

}
