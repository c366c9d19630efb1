/*
 * Confirms a device deletion on setUpActivity: closes the given dialog, shows a loading dialog,
 * and starts the delete request for the activity's device id, with the reply going to the
 * activity's handler.
 */
package com.fennovo.activity;

import android.app.Dialog;
import android.view.View;

import com.fennovo.message.DeleteDeviceLauncher;
import com.fennovo.util.DialogUtil;

/**
 * 删除设备监听器
 */
class DeleteDeviceListener implements View.OnClickListener {
    final setUpActivity owner;

    private final Dialog dialog;

    DeleteDeviceListener(setUpActivity setUpActivity, Dialog dialog) {
        this.owner = setUpActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // The loading dialog is stored on the activity so the code that handles the reply can
        // close it.
        owner.loadingDialog = DialogUtil.showLoadingDialog(owner);
        DeleteDeviceLauncher.start(owner.handler,
                owner.getBaseContext(), owner.device.getId());//删除成功返回码200.
    }
}
