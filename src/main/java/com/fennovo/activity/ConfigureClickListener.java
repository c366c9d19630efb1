package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.fennovo.R;
import com.fennovo.util.DialogUtil;

import java.util.Timer;

/**
 * Starts the WiFi smart configuration of the device
 */
class ConfigureClickListener implements View.OnClickListener {

    final ConfigureActivity configureActivity;

    ConfigureClickListener(ConfigureActivity configureActivity) {
        this.configureActivity = configureActivity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // Top left return switch to previous activity
                configureActivity.finish();
                break;

            case R.id.Right_iv:
                // Get new SSID and password
                String newSSIDStr = configureActivity.ssidEdit.getText().toString();
                String newPWDStr = configureActivity.passwordEdit.getText().toString();
                // Check if they are empty
                if (newSSIDStr.isEmpty() || newPWDStr.isEmpty()) {
                    Toast.makeText(configureActivity.getBaseContext(), "wifi\u540d\u548c\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_LONG).show();
                } else {
                    // Set state and config wifi
                    ConfigureActivity.state = 0;

                    // If the text does not parse as an integer, the mode stays 0. byteValue keeps
                    // only the low 8 bits, so 300 becomes 44.
                    String str = String.valueOf(configureActivity.securityType);
                    byte securityModeCode = 0;
                    try {
                        securityModeCode = Integer.valueOf(str).byteValue();
                    } catch (final NumberFormatException e) {
                    }
                    // Initialize Smart Connection with the configured WiFi
                    configureActivity.elianNative.InitSmartConnection(null, 1, 1);
                    // Smart connection must be initialised before it is started with the SSID,
                    // password and mode.
                    configureActivity.elianNative.StartSmartConnection(newSSIDStr, newPWDStr, "", securityModeCode);

                    // Show loading
                    configureActivity.dialog = DialogUtil.showLoadingDialog(configureActivity);
                    // Show timeLayout and hide wifiLayout
                    configureActivity.timeLayout.setVisibility(View.VISIBLE);
                    configureActivity.wifiLayout.setVisibility(View.GONE);

                    // Update count down status text
                    ConfigureActivity.statusText
                            .setText(ConfigureActivity.minutes + ":" + ConfigureActivity.seconds);

                    // A countdown still running from an earlier tap is stopped, so only one ticks.
                    if (configureActivity.countTimer != null) {
                        configureActivity.countTimer.cancel();
                    }
                    // The task holds this listener so it can reach the activity's handler on every
                    // tick.
                    configureActivity.timerTask = new ConfigureCountdownTask(this);
                    // A period of 1000 ms means each tick removes one second. A delay of 0 makes
                    // the first tick replace the unpadded text set above right away.
                    configureActivity.countTimer = new Timer();
                    // Execute count down task
                    configureActivity.countTimer.schedule(configureActivity.timerTask, 0, 1000);
                }
                break;
        }
    }
}
