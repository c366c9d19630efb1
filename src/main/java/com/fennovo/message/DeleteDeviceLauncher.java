package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

public class DeleteDeviceLauncher {
  /**
   * The delete runs on a new thread.
   */
  public static void start(Handler handler, Context context, int deviceId) {
    new Thread(new DeleteDeviceTask(context, deviceId, handler)).start();
  }

}
