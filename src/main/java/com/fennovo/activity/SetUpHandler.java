/*
 * Handles replies for setUpActivity. Every message first closes the loading dialog. Code 15 checks
 * the firmware and may offer an update, codes 19 and 20 report the offline notice toggle, and code
 * 200 completes a deletion. Codes not listed here only close the dialog.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennovo.R;
import com.fennovo.config.StorageConfig;
import com.fennovo.message.DeviceVersionTask;
import com.fennovo.reponse.Device;
import com.fennovo.util.DatabaseUtil;
import com.fennovo.util.DialogUtil;
import com.fennovo.video.CameraManager;
import com.fennovo.video.DeviceCamera;

import java.io.File;
import java.util.List;

class SetUpHandler extends Handler {
    final setUpActivity owner;

    SetUpHandler(setUpActivity setUpActivity) {
        this.owner = setUpActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
        Intent intent = null;

        switch (msg.what) {
            // If the device firmware equals the version held by DeviceVersionTask, the handler
            // only says it is current. Otherwise a confirmation dialog is shown, and
            // DeviceUpdateCallback starts the update when the user confirms.
            case 15:
                if (owner.device.getFwVersion().equals(
                        DeviceVersionTask.getVersion())) {
                    Toast.makeText(owner.getBaseContext(), "已是最新版本，无需更新",
                            Toast.LENGTH_LONG).show();
                } else {
                    DialogUtil.showConfirmDialog(owner,
                            owner.getString(R.string.DEVICE_UDDATE_TITLE),
                            owner.getString(R.string.DEVICE_UDDATE_CONTENT),
                            owner.getString(R.string.DEVICE_UDDATE_CONFIR),
                            owner.getString(R.string.DEVICE_UDDATE_CANCLE),
                            new DeviceUpdateCallback(this));
                }
                break;
            case 19:
                // Code 19 flips the stored offNote between "0" and "1" and sets the switch image
                // to match, with the message of each way. Other values leave both unchanged.
                if (owner.device.getOffNote().equals("0")) {
                    Toast.makeText(owner.getBaseContext(), "开启成功",
                            Toast.LENGTH_LONG).show();
                    owner.device.setOffNote("1");
                    owner.offlineSwitch.setImageResource(R.drawable.autologin_on);
                } else if (owner.device.getOffNote().equals("1")) {
                    Toast.makeText(owner.getBaseContext(), "关闭成功",
                            Toast.LENGTH_LONG).show();
                    owner.device.setOffNote("0");
                    owner.offlineSwitch
                            .setImageResource(R.drawable.autologin_off);
                }
                break;
            // Code 20 only shows a failure message, and offNote and the switch image stay as they
            // were.
            case 20:
                Toast.makeText(owner.getBaseContext(), "开启失败",
                        Toast.LENGTH_LONG).show();
                break;
            case 200:
                Toast.makeText(owner.getBaseContext(), "删除成功",
                        Toast.LENGTH_LONG).show();
                // The image path is the camera directory string followed by the serial and .png,
                // so serial A1 gives A1.png there. The file is deleted only if it exists.
                String fileName = StorageConfig.moncameraDir + owner.device.getSn() + ".png";
                File file = new File(fileName);
                if (file.exists()) {
                    file.delete();
                }
                // The instance is built before the static calls below and is not kept.
                new DatabaseUtil(owner.getBaseContext(), "device");
                List<Device> devices = DatabaseUtil.findAll(Device.class);
                // The loop searches the stored rows for this serial and stops at the first match.
                // If CameraManager holds a camera for that serial, the camera is stopped and
                // disconnected.
                for (int i = 0; i < devices.size(); i++) {
                    Device tempDevice = devices.get(i);
                    if (owner.device.getSn().equals(tempDevice.getSn())) {
                        DeviceCamera camera = CameraManager.cameras.get(tempDevice.getSn());
                        if (camera != null) {
                            camera.stop(0);
                            camera.disconnect();
                        }
                        break;
                    }
                }
                // Rows with this serial are deleted after the camera is stopped, whether or not
                // the loop found a match.
                DatabaseUtil.deleteWhere(Device.class, "sn", owner.device.getSn());
                intent = new Intent(owner.getBaseContext(), MineActivity.class);
                owner.startActivity(intent);
                // Closing this screen after MineActivity starts means Back does not return to the
                // deleted device's settings.
                owner.finish();
                break;
        }
    }
}
