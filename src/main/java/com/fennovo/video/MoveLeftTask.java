/*
 * Calls UserApi.moveLeft with the current device's serial on the thread CameraControlListener
 * starts, printing any exception instead of rethrowing it.
 */
package com.fennovo.video;

import com.fennovo.api.UserApi;

class MoveLeftTask implements Runnable {
	
	final CameraControlListener owner;

	MoveLeftTask(CameraControlListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			new UserApi(owner.activity.getBaseContext()).moveLeft(owner.activity.device.getSn());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
