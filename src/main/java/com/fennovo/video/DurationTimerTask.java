/*
 * Each tick adds one to recordedSeconds on the timer thread, then posts 99 so the handler displays
 * the new value.
 */
package com.fennovo.video;

import java.util.TimerTask;

class DurationTimerTask extends TimerTask {
	
	final LiveViewActivity activity;

	DurationTimerTask(LiveViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.recordedSeconds++;
		activity.messageHandler.sendEmptyMessage(99);
	}
}
