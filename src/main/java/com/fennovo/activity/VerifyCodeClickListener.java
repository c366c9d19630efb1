/*
 * Handles a button of the verification code dialog on SetWifiLastActivity. With a code entered, it
 * sends the device id and code through ParamTask, then starts a timer that posts message 10 to the
 * activity handler every second, with no delay before the first, and shows the add-device time
 * text.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.fennovo.message.ParamTask;

import java.util.Timer;

/**
 * 验证码点击监听器
 */
class VerifyCodeClickListener implements DialogInterface.OnClickListener {
    final SetWifiLastActivity owner;

    VerifyCodeClickListener(SetWifiLastActivity activity) {
        this.owner = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty code only shows a toast: no request is sent and no timer is started.
        if (owner.codeEdit.getText().toString().isEmpty()) {
            Toast.makeText(owner.getBaseContext(), "验证码不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        ParamTask.startParamTask(owner.handler, owner.getBaseContext(),
                owner.deviceId, owner.codeEdit.getText().toString());

        owner.countdownTask = new PollTimerTask(this);
        owner.timer = new Timer();
        owner.timer.schedule(owner.countdownTask, 0, 1000);
        owner.addDeviceTimeText.setVisibility(View.VISIBLE);

    }

}
