/*
 * Asks the device to flip its capture-recording setting. It picks "disableREC" or "enableREC" from
 * the current REC value, shows a loading dialog and starts RecSwitchLauncher with the activity's
 * handler. The local value is not changed here; CheckRemindHandler flips it on message 7.
 */
package com.fennovo.activity;

import android.view.View;

import com.fennovo.message.RecSwitchLauncher;
import com.fennovo.util.DebugLog;
import com.fennovo.util.DialogUtil;

/**
 * Listener for Rec Toggle
 */
class RecToggleClickListener implements View.OnClickListener {

    final CheckRemindActivity remindActivity;

    RecToggleClickListener(CheckRemindActivity remindActivity) {
        this.remindActivity = remindActivity;
    }

    @Override
    public void onClick(View v) {
        String hexCode;
        // Any value other than "enable" requests enableREC.
        if (remindActivity.device.getREC().equals("enable")) {
            DebugLog.print("disableREC");
            // Disable capture recording
            hexCode = "disableREC";
        } else {
            // Enable capture recording
            hexCode = "enableREC";
            DebugLog.print("enableREC");
        }
        // Show dialog
        remindActivity.dialog = DialogUtil.showLoadingDialog(remindActivity);
        // Request the change of the device setting
        RecSwitchLauncher.start(remindActivity.handler, remindActivity.getBaseContext(), hexCode, remindActivity.device.getSn());
    }
}
