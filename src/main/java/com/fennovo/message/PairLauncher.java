package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

public class PairLauncher {
  /**
   * Starts a PairTask for k and v on a new thread.
   */
  public static void start(Handler handler, Context context, String k, String v) {
    new Thread(new PairTask(context, k, v, handler)).start();
  }

}
