package com.fennovo.activity;

import com.fennovo.util.SocketClient;

 /**
  * A Runnable that uses SocketClient to send the Wi-Fi command XML for the activity's device to
  * the server, with the device serial prefixed by "IPC-". It passes the activity's handler for the
  * reply.
  */
 class WifiConnectCommandTask 
        implements Runnable {
    
    final SetDeviceConectWifiActivity activity;
    
    WifiConnectCommandTask(SetDeviceConectWifiActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() { 
        SocketClient.sendToServer("<perform><cmd>wifi</cmd><param><uid>IPC-" + activity.device.getSn() + "</uid></param></perform>", activity.handler);
    }
}
