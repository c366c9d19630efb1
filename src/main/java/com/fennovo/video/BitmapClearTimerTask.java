/*
 * On each timer tick, sends message 100 so LiveViewHandler clears the snapshot on its own thread.
 */
package com.fennovo.video;

import java.util.TimerTask;

class BitmapClearTimerTask extends TimerTask {
	
	final LiveViewActivity activity;

	BitmapClearTimerTask(LiveViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messageHandler.sendEmptyMessage(100);
	}
}
