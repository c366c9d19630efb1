/*
 * Each timer firing adds one to the static elapsedSeconds counter, then starts a new thread that
 * runs ResendRunnable to post the tick message.
 */
package com.fennovo.login;

import java.util.TimerTask;

class ResendTimerTask extends TimerTask{
	
	final IdentifyingCodeAcitivity activity;
	ResendTimerTask(IdentifyingCodeAcitivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		
		IdentifyingCodeAcitivity.elapsedSeconds++;
		new Thread(new ResendRunnable(this)).start();
	}
	

}
