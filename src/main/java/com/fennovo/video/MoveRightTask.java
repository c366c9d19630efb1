/*
 * Calls UserApi.moveRight with the current device's serial on the thread CameraControlListener
 * starts, printing any exception instead of rethrowing it.
 */
package com.fennovo.video;

import com.fennovo.api.UserApi;

class MoveRightTask implements Runnable {
	
	final CameraControlListener owner;

	MoveRightTask(CameraControlListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			new UserApi(owner.activity.getBaseContext()).moveRight(owner.activity.device.getSn());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
