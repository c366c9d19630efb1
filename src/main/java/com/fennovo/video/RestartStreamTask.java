/*
 * Runs 200 ms after a quality change: it reattaches the monitor view when one exists, then
 * restarts the camera's picture on the same channel.
 */
package com.fennovo.video;

class RestartStreamTask implements Runnable {
	
	final QualityClickListener owner;

	RestartStreamTask(QualityClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.activity.monitorView != null)
			owner.activity.monitorView.attachCamera(owner.activity.camera, owner.activity.channel);
		owner.activity.camera.startShow(owner.activity.channel);
	}
}
