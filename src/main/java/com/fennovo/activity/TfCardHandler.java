/*
 * Handles replies for TfCardOperationActivity. Each message closes the activity's dialog if one is
 * shown. Code 8 reports a successful format, code 9 reports a saved setting and returns to
 * setUpActivity, and any other code only closes the dialog.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * TF卡活动消息处理任务
 */
class TfCardHandler extends Handler {
    final TfCardOperationActivity owner;

    TfCardHandler(TfCardOperationActivity tfCardOperationActivity) {
        this.owner = tfCardOperationActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        switch (msg.what) {
            case 8:

                Toast.makeText(owner.getBaseContext(), "格式化设备成功", Toast.LENGTH_LONG)
                        .show();
                break;
            case 9:
                Toast.makeText(owner.getBaseContext(), "设置成功", Toast.LENGTH_LONG).show();
                // Code 9 stores the new tfcard value on the device, returns it to the existing
                // setUpActivity (CLEAR_TOP) with the code 400, then closes this screen.
                Intent intent =new Intent(owner.getBaseContext(),setUpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                // The new tfcard value is set on the device before the device is put into the
                // bundle, so the device sent back carries it.
                owner.device.setTfcard(owner.tfcard);
                bundle.putSerializable("device", owner.device);
                intent.putExtras(bundle);
                intent.putExtra("code", 400);
                owner.startActivity(intent);
                owner.finish();
                break;
        }

    }

}
