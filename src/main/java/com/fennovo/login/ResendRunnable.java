/*
 * Posts an empty message with code 1 to the code screen's handler, from whichever thread runs it;
 * IdentifyingCodeHandler answers that code with onCountdownTick.
 */
package com.fennovo.login;

class ResendRunnable implements Runnable{
	
	private final ResendTimerTask task; 
	
	ResendRunnable(ResendTimerTask task){
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.handler.sendEmptyMessage(1);
	}
	

}
