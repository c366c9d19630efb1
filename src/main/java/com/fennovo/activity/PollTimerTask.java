/*
 * A timer task that sends a message with what 10 to the SetWifiLastActivity handler each time it
 * runs; the scheduling call sets how often that is.
 */
package com.fennovo.activity;

import android.os.Message;

import java.util.TimerTask;

class PollTimerTask extends TimerTask {
    final VerifyCodeClickListener owner;

    PollTimerTask(VerifyCodeClickListener verifyCodeClickListener) {
        this.owner = verifyCodeClickListener;
    }

    @Override
    public void run() {
        // 每隔1秒向handler发送一条消息
        Message message = new Message();
        message.what = 10;
        owner.owner.handler.sendMessage(message);
    }

}
