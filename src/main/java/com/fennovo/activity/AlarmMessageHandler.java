package com.fennovo.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fennovo.message.MsgHolder;
import com.fennovo.reponse.Device;
import com.fennovo.util.DatabaseUtil;
import com.fennovo.util.DateUtil;
import com.fennovo.util.DebugLog;

/**
 * Alarm Message Handler Class
 */
class AlarmMessageHandler extends Handler {

    final AlarmMessageDetialActivity alarmActivity;

    AlarmMessageHandler(AlarmMessageDetialActivity alarmActivity) {
        this.alarmActivity = alarmActivity;
    }

    /**
     * Every message first dismisses any loading dialog, including the progress ticks (97). So a
     * dialog never outlasts the next message from the camera or the timer.
     */
    @Override
    public void handleMessage(Message msg) {
        // When send message if loading dialog has showed, cancel it
        if (alarmActivity.loadingDialog != null) {
            alarmActivity.loadingDialog.dismiss();
        }
        Log.i("alarmMsgWhat", msg.what + "");
        // Codes 3, 4, 5 and 8 all end a playback attempt. Each stops the progress timer,
        // disconnects the camera, shows the play button again, hides the refresh spinner and
        // status text, and resets playProgress to 0.
        switch (msg.what) {
            case 1:
                DebugLog.logInfo("MYTAB", msg.what + "\u8bbe\u5907\u5904\u4e8e\u8fde\u63a5\u4e2d\u72b6\u6001");
                // Info: Device connecting
                break;

            case 2:
                DebugLog.print("MYTAB" + msg.what + "\u8bbe\u5907\u5904\u4e8e\u8fde\u63a5\u5b8c\u6210\u72b6\u6001");
                // Info: Device connected complete
                break;

            case 3:
                // Device is offline
                Toast.makeText(alarmActivity.getBaseContext(), "\u8bbe\u5907\u5904\u4e8e\u79bb\u7ebf\u72b6\u6001", Toast.LENGTH_LONG).show();
                // timer is static and shared by every detail page. Setting it to null after cancel
                // is what makes cases 97 and 98 treat the progress as stopped.
                if (AlarmMessageDetialActivity.timer != null) {
                    AlarmMessageDetialActivity.timer.cancel();
                    AlarmMessageDetialActivity.timer = null;
                }
                alarmActivity.camera.disconnect();
                alarmActivity.playRecordButton.setVisibility(View.VISIBLE);
                alarmActivity.refreshButton.setVisibility(View.GONE);
                alarmActivity.refreshButton.clearAnimation();
                alarmActivity.statusText.setVisibility(View.GONE);
                AlarmMessageDetialActivity.playProgress = 0;
                DebugLog.logInfo("MYTAB", msg.what + "\u8bbe\u5907\u5904\u4e8e\u79bb\u7ebf\u72b6\u6001");
                break;

            case 4:
                // Unknown device
                Toast.makeText(alarmActivity.getBaseContext(), "\u672a\u77e5\u8bbe\u5907", Toast.LENGTH_LONG).show();
                if (AlarmMessageDetialActivity.timer != null) {
                    AlarmMessageDetialActivity.timer.cancel();
                    AlarmMessageDetialActivity.timer = null;
                }
                alarmActivity.statusText.setVisibility(View.GONE);
                AlarmMessageDetialActivity.playProgress = 0;
                alarmActivity.camera.disconnect();
                alarmActivity.playRecordButton.setVisibility(View.VISIBLE);
                alarmActivity.refreshButton.setVisibility(View.GONE);
                alarmActivity.refreshButton.clearAnimation();
                DebugLog.logInfo("MYTAB", msg.what + "\u672a\u77e5\u8bbe\u5907");
                break;

            case 5:
                // Authentication failed with error wrong password
                Toast.makeText(alarmActivity.getBaseContext(), "\u8bbe\u5907\u5bc6\u7801\u9519\u8bef", Toast.LENGTH_LONG).show();
                if (AlarmMessageDetialActivity.timer != null) {
                    AlarmMessageDetialActivity.timer.cancel();
                    AlarmMessageDetialActivity.timer = null;
                }
                alarmActivity.statusText.setVisibility(View.GONE);
                AlarmMessageDetialActivity.playProgress = 0;
                alarmActivity.camera.disconnect();
                alarmActivity.playRecordButton.setVisibility(View.VISIBLE);
                alarmActivity.refreshButton.setVisibility(View.GONE);
                alarmActivity.refreshButton.clearAnimation();
                break;

            case 8:
                // Connection failed, check if device and phone are connected to the internet or not
                Toast.makeText(alarmActivity.getBaseContext(), "\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u624b\u673a\u6216\u8bbe\u5907\u662f\u5426\u63a5\u5165\u7f51\u7edc", Toast.LENGTH_LONG).show();
                if (AlarmMessageDetialActivity.timer != null) {
                    AlarmMessageDetialActivity.timer.cancel();
                    AlarmMessageDetialActivity.timer = null;
                }
                alarmActivity.statusText.setVisibility(View.GONE);
                AlarmMessageDetialActivity.playProgress = 0;
                alarmActivity.camera.disconnect();
                alarmActivity.playRecordButton.setVisibility(View.VISIBLE);
                alarmActivity.refreshButton.setVisibility(View.GONE);
                alarmActivity.refreshButton.clearAnimation();
                break;

            // Sent by RefreshProgressTask on every timer tick.
            case 97:
                // playRandom falls in [10, 10 + playProgress). At playProgress 0 it is always 10.
                // At playProgress 40 it ranges from 10 to 49, so progress moves only when the draw
                // is above 40.
                int playRandom = (int) (10 + Math.random() * (AlarmMessageDetialActivity.playProgress));

                // Advance the displayed progress; stop the timer at 95%
                if (playRandom > AlarmMessageDetialActivity.playProgress) {
                    // When playProgress reaches 90, the next higher draw stops the timer and shows
                    // "95%". The text can therefore jump, for example from 92% to 95%.
                    if (AlarmMessageDetialActivity.playProgress >= 90) {
                        if (AlarmMessageDetialActivity.timer != null) {
                            AlarmMessageDetialActivity.timer.cancel();
                            AlarmMessageDetialActivity.timer = null;
                            alarmActivity.statusText.setText("95%");
                        }
                    } else {
                        // Calculate the percentage of playing process and mark it
                        if (AlarmMessageDetialActivity.timer != null) {
                            // Progress only advances while the timer is running. A tick already
                            // queued when the timer was cancelled leaves the text unchanged.
                            AlarmMessageDetialActivity.playProgress = playRandom;
                            alarmActivity.statusText.setText(AlarmMessageDetialActivity.playProgress + "%");
                        }
                    }
                }
                break;

            case 98:
                // Stop the progress display and reset it to zero
                if (AlarmMessageDetialActivity.timer != null) {
                    AlarmMessageDetialActivity.timer.cancel();
                    AlarmMessageDetialActivity.timer = null;
                }
                alarmActivity.refreshButton.setVisibility(View.GONE);
                alarmActivity.refreshButton.clearAnimation();
                alarmActivity.statusText.setVisibility(View.GONE);
                AlarmMessageDetialActivity.playProgress = 0;
                alarmActivity.statusText.setText(AlarmMessageDetialActivity.playProgress + "%");
                break;

            // Unlike the failure codes, 100 sets connected to true and does not touch the static
            // timer.
            case 100:
                // Stop playback and disconnect
                alarmActivity.connected = true;
                alarmActivity.playRecordButton.setVisibility(View.VISIBLE);
                alarmActivity.monitor.deattachCamera();

                AlarmMessageDetialActivity.playProgress = 0;
                // Display is stopped on channel 0, the channel attached to the monitor, before the
                // connection is closed.
                alarmActivity.camera.stopShow(0);
                alarmActivity.camera.disconnect();
                break;

            case 200:
                // Load the alarm message details
                alarmActivity.msgResponse = MsgHolder.getMsgResponse();
                alarmActivity.deviceEvent = alarmActivity.msgResponse.getEvent();
                alarmActivity.uid = alarmActivity.deviceEvent.getDeviceSn();
                // Set text for the message shown
                alarmActivity.alarmTypeText.setText(alarmActivity.msgResponse.getMsgContent());
                alarmActivity.alarmTimeText.setText(DateUtil.formatDateTime(alarmActivity.deviceEvent.getCreatetime()));
                // Set up the database helper for the device table
                new DatabaseUtil(alarmActivity.getBaseContext(), "device");
                alarmActivity.device = (Device) DatabaseUtil.findFirstWhere(Device.class, "sn", alarmActivity.uid);
                // When no device row matches the serial, the name label is left as it was.
                // Playback then shows a failure toast, because the playback listener checks for a
                // null device.
                if (alarmActivity.device != null) {
                    alarmActivity.deviceNameText.setText("\u6765\u81ea" + alarmActivity.device.getName());
                }
                break;
        }
    }
}
