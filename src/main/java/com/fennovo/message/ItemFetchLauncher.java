package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

public class ItemFetchLauncher {
  /**
   * position becomes the task's cid; the call runs on a new thread.
   */
  public static void start(Handler handler, Context context, int position) {
    new Thread(new ItemFetchTask(context, position, handler)).start();
  }

}
