/*
 * On each timer tick, posts message 97 so LiveViewHandler advances the connect percentage on its
 * own thread.
 */
package com.fennovo.video;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	
	final LiveViewActivity activity;

	ProgressTimerTask(LiveViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messageHandler.sendEmptyMessage(97);
	}
}
