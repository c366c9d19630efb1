/*
 * A timer task that, when it fires, clears the static LoginAcitivty.exitPending flag on the
 * timer's thread.
 */
package com.fennovo.login;

import java.util.TimerTask;

class ExitPendingResetTask extends TimerTask{
	final LoginAcitivty activity;
	ExitPendingResetTask(LoginAcitivty activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		LoginAcitivty.exitPending = false;
	}
	

}
