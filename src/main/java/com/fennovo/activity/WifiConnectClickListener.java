package com.fennovo.activity;

import android.content.Intent;
import android.view.View;

import com.fennovo.R;

 /**
  * Handles the back button and the result button on the device Wi-Fi setup screen. The result
  * button's label selects the action: "完成" (done) opens MineActivity. Any other label returns to
  * the configuring view and restarts the countdown that WifiConnectTimerTask and
  * WifiConnectHandler drive.
  */
 class WifiConnectClickListener 
        implements View.OnClickListener {
    
    final SetDeviceConectWifiActivity activity;
    
    WifiConnectClickListener(SetDeviceConectWifiActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.left_iv:
            activity.finish();
            break;
        case R.id.resultButton:
            if(activity.resultButton.getText().toString().equals("完成")){
                intent = new Intent(activity.getBaseContext(), MineActivity.class);
                activity.startActivity(intent);
            }else{
                // The countdown resets to 120 only once it has run out; a value above 0 carries on
                // from where it is, so 37 stays 37.
                if (activity.countdown==0) {
                    activity.countdown = 120;
                }
                activity.successLayout.setVisibility(View.GONE);
                activity.timeLayout.setVisibility(View.VISIBLE);
                activity.wifiStateText.setText("正在配置wifi网络");
                // Restores the black, size-18 style that the handler changes to gray, size 14 on
                // success.
                activity.wifiStateText.setTextColor(activity.getResources().getColor(R.color.black));
                activity.wifiStateText.setTextSize(18);
                activity.startCountdown();
            }
            break;
        }
    }
}
