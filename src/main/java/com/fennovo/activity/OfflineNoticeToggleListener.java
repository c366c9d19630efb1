/*
 * Asks for the device's offline notice setting to be switched. It works out the opposite of the
 * current offNote, shows a loading dialog and sends the update for the device serial; the stored
 * value is left unchanged here.
 */
package com.fennovo.activity;

import android.view.View;

import com.fennovo.message.UpdateDeviceTask;
import com.fennovo.util.DialogUtil;

/**
 * 离线通知开关监听
 */
class OfflineNoticeToggleListener implements View.OnClickListener {
    final setUpActivity owner;

    OfflineNoticeToggleListener(setUpActivity setUpActivity) {
        this.owner = setUpActivity;
    }

    @Override
    public void onClick(View v) {
        // Only "0" and "1" are matched; any other value leaves off as null, and that null is what
        // gets sent.
        String off = null;
        if (owner.device.getOffNote().equals("0")) {
            off = "1";
        } else if (owner.device.getOffNote().equals("1")) {
            off = "0";
        }

        //显示进度对话框
        owner.loadingDialog = DialogUtil.showLoadingDialog(owner);

        //切换掉线通知
        UpdateDeviceTask.startUpdateDevice(owner.handler, owner.getBaseContext(), null, owner.device.getSn(), off);
    }
}
