/*
 * A runnable that saves all FlowCounter rows with the login activity's base context, on whichever
 * thread runs it.
 */
package com.fennovo.login;

import com.fennovo.util.FlowCounter;

class FlowSaveRunnable implements Runnable{
	private final LoginAcitivty activity;
	
	FlowSaveRunnable(LoginAcitivty activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		FlowCounter.saveAllRows(activity.getBaseContext());
	}

}
