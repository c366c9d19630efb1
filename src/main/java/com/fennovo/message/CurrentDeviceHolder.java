/*
 * Static slots shared between DeviceFetchTask, which writes the fetched device or the refusal
 * text, and the readers that act on the task's handler code.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.fennovo.reponse.Device;

public class CurrentDeviceHolder {
  /**
   * DeviceFetchTask replaces this only on success, so after a refusal the earlier value stays.
   */
  private static Device device;
  private static String errorMsg;

  public static String getErrorMsg() {
    return errorMsg;
  }

  public static void setErrorMsg(String errorMsg) {
    CurrentDeviceHolder.errorMsg = errorMsg;
  }

  /**
   * Runs on a new thread; sn goes to getDevice.
   */
  public static void start(Handler handler, Context context, String sn) {
    new Thread(new DeviceFetchTask(context, sn, handler)).start();
  }

  public static void setDevice(Device device) {
    CurrentDeviceHolder.device = device;
  }

  public static Device getDevice() {
    return device;
  }

}
