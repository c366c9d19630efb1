package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

public class NameFetchLauncher {
  /**
   * feedback becomes the task's name field and is sent on a new thread.
   */
  public static void start(Handler handler, Context context, String feedback) {
    new Thread(new NameFetchTask(context, feedback, handler)).start();
  }

}
