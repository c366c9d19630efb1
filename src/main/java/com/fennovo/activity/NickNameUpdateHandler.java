/*
 * Receives the reply to a nickname change on the Account_NickName screen. It closes any loading
 * dialog first, then either returns to setUpActivity with the new name or reports failure.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 设备昵称修改结果处理器
 */
class NickNameUpdateHandler extends Handler {
    final Account_NickName owner;

    NickNameUpdateHandler(Account_NickName account_NickName) {
        this.owner = account_NickName;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is closed for every reply, success or failure, so the screen is not left
        // blocked.
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
        switch (msg.what) {
            // Code 19 (UpdateDeviceTask's success) returns to the existing setUpActivity through
            // CLEAR_TOP with the new name and the int code 200. Any other code reports failure.
            case 19:
                Intent intent = new Intent(owner.getBaseContext(), setUpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("code", 200);
                // The name sent back is read from the input field when the reply arrives; it is
                // not kept from the request.
                intent.putExtra("deviceName", owner.nickNameInput.getText().toString());
                owner.startActivity(intent);
                Toast.makeText(owner.getBaseContext(), "修改成功", Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(owner.getBaseContext(), "修改失败", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
