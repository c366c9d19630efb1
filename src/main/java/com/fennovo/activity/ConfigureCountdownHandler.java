/*
 * Drives the configuration page from messages: ConfigureCountdownTask sends code 10 each second,
 * and codes 0 and 3 report success and timeout. Every message first dismisses the loading dialog,
 * so the dialog shown when configuration starts closes at the first tick, which the timer sends at
 * once. The time left lives in the static ConfigureActivity.minutes and seconds and is written to
 * the static statusText as mm:ss. Reaching 00:00 finishes the activity and stops countTimer.
 */
package com.fennovo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennovo.util.SocketClient;

/**
 * Configuration and Countdown class
 */
class ConfigureCountdownHandler extends Handler {

    final ConfigureActivity configureActivity;

    ConfigureCountdownHandler(ConfigureActivity configureActivity) {
        this.configureActivity = configureActivity;
    }

    /**
     * The countdown ticks (10) and the configuration results (0, 3) arrive here. The static
     * minutes and seconds hold the time left.
     */
    @Override
    public void handleMessage(Message msg) {
        msg.getData().getString("result");
        // Dismiss loading dialog
        if (configureActivity.dialog != null) {
            configureActivity.dialog.dismiss();
        }
        switch (msg.what) {
            case 0:
                // When configuration complete successfully
                Toast.makeText(configureActivity.getBaseContext(), "\u8bbe\u7f6e\u6210\u529f,\u53ef\u4ee5\u53bb\u67e5\u770b\u8bbe\u5907\u662f\u5426\u6210\u529f\u63a5\u5165\u65e0\u7ebf\u4e86\u54e6"
                        + "\nwlan0:" + SocketClient.serverReply, Toast.LENGTH_LONG).show();
                // Only the field timer is cancelled here; countTimer, which sends the ticks, is
                // stopped by the code 10 branch at 00:00.
                if (configureActivity.timer != null) {
                    configureActivity.timer.cancel();
                    configureActivity.timer = null;
                }
                break;

            case 3:
                // When configuration time out
                if (configureActivity.timer != null) {
                    configureActivity.timer.cancel();
                    configureActivity.timer = null;
                }
                Toast.makeText(configureActivity.getBaseContext(), "\u914d\u7f6e\u8d85\u65f6\uff0c\u8bbe\u7f6e\u5931\u8d25", Toast.LENGTH_LONG).show();
                break;

            case 10:
                // Count down timer
                if (ConfigureActivity.minutes == 0) {
                    // When count down finish
                    if (ConfigureActivity.seconds == 0) {
                        // At 0:00 countTimer is cancelled and nulled, so no further code 10
                        // messages are sent; a later tap in ConfigureClickListener creates a new
                        // Timer.
                        configureActivity.finish();
                        ConfigureActivity.statusText.setText("00:00");
                        if (configureActivity.countTimer != null) {
                            configureActivity.countTimer.cancel();
                            configureActivity.countTimer = null;
                        }
                        if (configureActivity.timerTask != null) {
                            configureActivity.timerTask = null;
                        }
                    } else {
                        ConfigureActivity.seconds--;
                        if (ConfigureActivity.seconds >= 10) {
                            ConfigureActivity.statusText.setText("0" + ConfigureActivity.minutes + ":" + ConfigureActivity.seconds);
                        } else {
                            ConfigureActivity.statusText.setText("0" + ConfigureActivity.minutes + ":0" + ConfigureActivity.seconds);
                        }
                    }
                } else {
                    // When count down to new minute
                    if (ConfigureActivity.seconds == 0) {
                        ConfigureActivity.seconds = 59;
                        ConfigureActivity.minutes--;
                        if (ConfigureActivity.minutes >= 10) {
                            ConfigureActivity.statusText.setText(ConfigureActivity.minutes + ":" + ConfigureActivity.seconds);
                        } else {
                            ConfigureActivity.statusText.setText("0" + ConfigureActivity.minutes + ":" + ConfigureActivity.seconds);
                        }
                    } else {
                        // Plain second step with each part padded to two digits; for example 12:05
                        // becomes "12:04" and 3:10 becomes "03:09".
                        ConfigureActivity.seconds--;
                        if (ConfigureActivity.seconds >= 10) { // Second is two digits
                            if (ConfigureActivity.minutes >= 10) { // Minute is two digits
                                ConfigureActivity.statusText.setText(ConfigureActivity.minutes + ":" + ConfigureActivity.seconds);
                            } else { // Minute is one digit
                                ConfigureActivity.statusText.setText("0" + ConfigureActivity.minutes + ":" + ConfigureActivity.seconds);
                            }
                        } else { // Second is one digit
                            if (ConfigureActivity.minutes >= 10) { // Minute is two digits
                                ConfigureActivity.statusText.setText(ConfigureActivity.minutes + ":0" + ConfigureActivity.seconds);
                            } else { // Minute is one digit
                                ConfigureActivity.statusText.setText("0" + ConfigureActivity.minutes + ":0" + ConfigureActivity.seconds);
                            }
                        }
                    }
                }

                break;
        }
    }
}
