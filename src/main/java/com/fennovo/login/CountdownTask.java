/*
 * Timer task behind the resend countdown. Each run adds one to the shared second counter, then
 * posts the tick to the activity's handler through SendTickRunnable, because run executes on the
 * Timer's own thread.
 */
package com.fennovo.login;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	
	final FindUserPswAcitivity activity;

	CountdownTask(FindUserPswAcitivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		++FindUserPswAcitivity.elapsedSeconds;
		new Thread(new SendTickRunnable(this)).start();
	}
}
