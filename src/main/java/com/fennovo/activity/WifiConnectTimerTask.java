package com.fennovo.activity;

import android.os.Message;

import java.util.TimerTask;

 /**
  * A timer task that posts a message with what 10 to the activity's handler on each run. The
  * countdown is therefore changed on the handler's thread, not on the timer thread.
  */
 class WifiConnectTimerTask 
        extends TimerTask {
    
    final SetDeviceConectWifiActivity activity;
    
    WifiConnectTimerTask(SetDeviceConectWifiActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        Message message = new Message();  
        message.what = 10;  
        activity.handler.sendMessage(message);
    }
}
