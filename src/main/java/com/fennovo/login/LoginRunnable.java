package com.fennovo.login;

import com.fennovo.util.FlowCounter;

/**
 * Saves all FlowCounter rows on whichever thread runs it.
 */
class LoginRunnable implements Runnable{
	private final LoginAcitivty activity;
	
	LoginRunnable(LoginAcitivty activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		FlowCounter.saveAllRows(activity.getBaseContext());
	}

}
