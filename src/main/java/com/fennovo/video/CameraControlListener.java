/*
 * Handles monitor gestures: moveLeft and moveRight each start a new thread running MoveLeftTask or
 * MoveRightTask, and click toggles the activity's controls.
 */
package com.fennovo.video;

import com.tutk.IOTC.Monitor.OnClick;

class CameraControlListener implements OnClick {
	
	final LiveViewActivity activity;

	CameraControlListener(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void moveLeft() {
		new Thread(new MoveLeftTask(this)).start();
	}

	@Override
	public void moveRight() {
		new Thread(new MoveRightTask(this)).start();
	}

	@Override
	public void click() {
		activity.toggleControls();
	}
}
