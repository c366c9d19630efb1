/*
 * Static slots shared between DeviceInfoTask, which writes the device or the refusal text, and the
 * handler side, which reads the device after code 12.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.fennovo.reponse.Device;

public class DeviceInfoHolder {
  private static Device device;
  private static String errorMsg;

  public static Device getDevice() {
    return device;
  }

  public static void setErrorMsg(String errorMsg) {
    DeviceInfoHolder.errorMsg = errorMsg;
  }

  public static void setDevice(Device device) {
    DeviceInfoHolder.device = device;
  }

  /**
   * Runs on a new thread; sn is passed unchanged to getDeviceInfo.
   */
  public static void start(Handler handler, Context context, String sn) {
    // DeviceInfoTask also takes this path to retry after a re-login.
    new Thread(new DeviceInfoTask(context, sn, handler)).start();
  }

}
