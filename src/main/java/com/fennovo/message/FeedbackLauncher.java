package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

public class FeedbackLauncher {
  /**
   * feedback is sent on a new thread.
   */
  public static void start(Handler handler, Context context, String feedback) {
    new Thread(new FeedbackTask(context, feedback, handler)).start();
  }

}
