package com.fennovo.activity;

import android.view.View;

import com.fennovo.message.PirSwitchLauncher;
import com.fennovo.util.DebugLog;
import com.fennovo.util.DialogUtil;

/**
 * Toggles activity detection (PIR)
 */
class PirToggleClickListener implements View.OnClickListener {

    final CheckRemindActivity remindActivity;

    PirToggleClickListener(CheckRemindActivity remindActivity) {
        this.remindActivity = remindActivity;
    }

    /**
     * The command asks for the opposite of the current PIR state. The device flag is left
     * unchanged here; CheckRemindHandler flips it when the reply arrives.
     */
    @Override
    public void onClick(View v) {
        String hexCode;
        // Check device remind Activity value
        // if enable, disable it
        if (remindActivity.device.getPIR().equals("enable")) {
            DebugLog.print("disablePIR");
            hexCode = "disablePIR";
        } else {
            // if disable, enable it
            hexCode = "enablePIR";
            DebugLog.print("enablePIR");
        }
        // Show loadingDialog
        remindActivity.dialog = DialogUtil.showLoadingDialog(remindActivity);
        // Request the change of the device setting
        PirSwitchLauncher.start(remindActivity.handler, remindActivity.getBaseContext(), hexCode, remindActivity.device.getSn());
    }
}
