package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

public class DeviceParamLauncher {
  /**
   * Starts a DeviceParamTask for param and the device sn on a new thread.
   */
  public static void start(Handler handler, Context context, String param, String sn) {
    new Thread(new DeviceParamTask(context, param, sn, handler)).start();
  }

}
