/*
 * Ends a held talk: while talkHeld is set, an up or cancel event stops speaking, resumes
 * listening, restores the close icon's listener and sensor orientation, and clears talkHeld.
 */
package com.fennovo.video;

import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;

class TalkTouchListener implements View.OnTouchListener {
	
	final LiveViewActivity activity;

	TalkTouchListener(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (activity.talkHeld) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (activity.camera != null) {
					activity.camera.stopSpeaking(activity.channel);
					activity.camera.startListening(activity.channel);
					LiveViewActivity.speaking = false;
				}
				activity.callCloseIcon.setOnClickListener(activity);
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
				activity.talkHeld = false;
				break;
			default:
				break;
			}
		}
		// Returning false lets the view still handle the touch itself, and the long press that
		// starts talking depends on that.
		return false;
	}
}
