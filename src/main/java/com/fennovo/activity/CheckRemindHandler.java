/*
 * Applies the result of a recording or activity-detection switch request to the device held by
 * CheckRemindActivity. The toggle listeners show the loading dialog and start the request. This
 * handler closes that dialog on any message, flips the matching setting locally and updates the
 * switch icon. Code 7 flips REC and code 200 flips PIR.
 */
package com.fennovo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fennovo.R;

/**
 * Check Remind Handling Class
 */
class CheckRemindHandler extends Handler {

    final CheckRemindActivity remindActivity;

    CheckRemindHandler(CheckRemindActivity remindActivity) {
        this.remindActivity = remindActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Before execution, dismiss the loadingDialog
        if (remindActivity.dialog != null) {
            remindActivity.dialog.dismiss();
        }
        // Any other code only dismisses the dialog and leaves the device unchanged.
        switch (msg.what) {
            // Capture picture and video recording switched
            case 7:
                // The flip is relative to the current value: any REC other than "enable" becomes
                // "enable", and a second copy of the message would undo the first.
                if (remindActivity.device.getREC().equals("enable")) {
                    remindActivity.device.setREC("disable");
                } else {
                    remindActivity.device.setREC("enable");
                }
                if (remindActivity.device.getREC().equals("enable")) {
                    Toast.makeText(remindActivity.getBaseContext(), "\u6293\u62cd\u5f55\u50cf\u5f00\u542f\u6210\u529f", Toast.LENGTH_LONG).show();
                    remindActivity.takePicSwitch.setVisibility(View.VISIBLE);
                    remindActivity.takePicSwitch.setImageResource(R.drawable.autologin_on);
                } else {
                    Toast.makeText(remindActivity.getBaseContext(), "\u6293\u62cd\u5f55\u50cf\u5173\u95ed\u6210\u529f", Toast.LENGTH_LONG).show();
                    remindActivity.takePicSwitch.setVisibility(View.VISIBLE);
                    remindActivity.takePicSwitch.setImageResource(R.drawable.autologin_off);
                }
                break;

            // Activity detection
            case 200:
                // The capture row is shown only while PIR is enabled, so turning detection off
                // also hides the recording switch.
                if (remindActivity.device.getPIR().equals("enable")) {
                    remindActivity.device.setPIR("disable");
                    remindActivity.takePicRow.setVisibility(View.GONE);
                } else {
                    remindActivity.device.setPIR("enable");
                    remindActivity.takePicRow.setVisibility(View.VISIBLE);
                }

                // The new value is read back to choose the toast and the icon: autologin_on when
                // enabled, autologin_off otherwise.
                if (remindActivity.device.getPIR().equals("enable")) {
                    Toast.makeText(remindActivity.getBaseContext(), "\u6d3b\u52a8\u68c0\u6d4b\u5f00\u542f\u6210\u529f", Toast.LENGTH_LONG).show();
                    remindActivity.actionSwitch.setVisibility(View.VISIBLE);
                    remindActivity.actionSwitch.setImageResource(R.drawable.autologin_on);
                } else {
                    Toast.makeText(remindActivity.getBaseContext(), "\u6d3b\u52a8\u68c0\u6d4b\u5173\u95ed\u6210\u529f", Toast.LENGTH_LONG).show();
                    remindActivity.actionSwitch.setVisibility(View.VISIBLE);
                    remindActivity.actionSwitch.setImageResource(R.drawable.autologin_off);
                }
                break;
        }
    }
}
