/*
 * Holds the device list fetched by UserDevicesTask, which writes the package-private field
 * directly before posting 17.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.fennovo.reponse.UserDevicesResponse;

public class UserDevicesHolder {
    static UserDevicesResponse userDevices;


    public static void start(Handler handler, Context context) {
        new Thread(new UserDevicesTask(context, handler)).start();
    }
    public static UserDevicesResponse getUserDevices(){
        return userDevices;
    }

}
