package com.fennovo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fennovo.R;

 /**
  * Drives the Wi-Fi setup screen from messages. Code 10 arrives on each WifiConnectTimerTask run
  * and counts down, and code 88 shows success. Both the success path and the countdown reaching
  * zero cancel the shared timer and set the timer and task to null. WifiConnectClickListener can
  * then start a new countdown.
  */
 class WifiConnectHandler 
        extends Handler {
    
    final SetDeviceConectWifiActivity activity;
    
    WifiConnectHandler(SetDeviceConectWifiActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 88:
            activity.wifiCompleteIcon.setVisibility(View.VISIBLE);
            activity.wifiStateText.setText("已配置好wifi网络");
            activity.wifiStateText.setTextColor(activity.getResources().getColor(R.color.deep_gray));
            activity.wifiStateText.setTextSize(14);
            activity.wifiTimeText.setVisibility(View.GONE);
            
            // Setting the fields to null makes the null checks in later messages skip a second
            // cancel.
            if (activity.timer!=null) {
                activity.timer.cancel();
                activity.timer = null;
            }
            if (activity.countdownTask!=null) {
                activity.countdownTask = null;
            }
            activity.timeLayout.setVisibility(View.GONE);
            activity.successLayout.setVisibility(View.VISIBLE);
            activity.connectStatusText.setVisibility(View.GONE);
            activity.deviceIcon.setImageResource(R.drawable.success);
            activity.resultButton.setText("完成");
            
            break;
        case 10:
            // A tick at 0 ends in the failure view with a "重试" (retry) button. Starting from 120,
            // this happens on the 121st tick, after the label has shown 119 down to 0.
            if (activity.countdown==0) {
                if (activity.timer!=null) {
                    activity.timer.cancel();
                    activity.timer = null;
                }
                if (activity.countdownTask!=null) {
                    activity.countdownTask = null;
                }
                activity.timeLayout.setVisibility(View.GONE);
                activity.successLayout.setVisibility(View.VISIBLE);
                activity.connectStatusText.setVisibility(View.VISIBLE);
                activity.deviceIcon.setImageResource(R.drawable.connect_failed);
                activity.resultButton.setText("重试");
            } else {
                // The count is decremented before it is shown, so the first tick after a reset to
                // 120 displays 119.
                activity.countdown--;
                activity.wifiTimeText.setText(activity.countdown+"");
            }
            break;
        }
    }
}
