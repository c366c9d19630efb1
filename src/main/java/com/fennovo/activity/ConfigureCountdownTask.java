package com.fennovo.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * Countdown class for configure activity
 */
class ConfigureCountdownTask extends TimerTask {

    final ConfigureClickListener configureClickListener;

    ConfigureCountdownTask(ConfigureClickListener configureClickListener) {
        this.configureClickListener = configureClickListener;
    }

    /**
     * This runs on the Timer thread. It only sends code 10, so the countdown fields and text are
     * changed on the handler's thread.
     */
    @Override
    public void run() {
        // Send count down tick to the configure handler
        Message message = new Message();
        message.what = 10;
        configureClickListener.configureActivity.handler.sendMessage(message);
    }
}
