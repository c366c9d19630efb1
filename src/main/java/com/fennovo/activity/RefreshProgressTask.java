/*
 * Each run posts message 97 to the alarm activity's handler, which advances the playback progress
 * text on the handler's thread.
 */
package com.fennovo.activity;

import java.util.TimerTask;

/**
 * Set loading progress
 */
class RefreshProgressTask extends TimerTask {

    final AlarmMessageDetialActivity alarmActivity;

    RefreshProgressTask(AlarmMessageDetialActivity alarmActivity) {
        this.alarmActivity = alarmActivity;
    }

    @Override
    public void run() {
        // Send to refresh process
        alarmActivity.handler.sendEmptyMessage(97);
    }
}
