package com.fennovo.login;

/**
 * Sends message 1 to the activity's handler, which turns it into a countdown tick on the handler's
 * thread.
 */
class SendTickRunnable implements Runnable {
	
	final CountdownTask task;

    SendTickRunnable(CountdownTask task) {
        this.task = task;
    }

	@Override
	public void run() {
		task.activity.handler.sendEmptyMessage(1);
	}

}
