package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

public class RecSwitchLauncher {
  /**
   * Starts a RecSwitchTask for param and the device sn on a new thread.
   */
  public static void start(Handler handler, Context context, String param, String sn) {
    new Thread(new RecSwitchTask(context, param, sn, handler)).start();
  }

}
