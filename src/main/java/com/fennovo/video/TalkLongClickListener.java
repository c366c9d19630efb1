/*
 * On a long press, switches the camera from listening to speaking, removes the close icon's click
 * listener, locks portrait orientation and sets talkHeld; TalkTouchListener undoes all of this on
 * release.
 */
package com.fennovo.video;

import android.content.pm.ActivityInfo;
import android.view.View;

class TalkLongClickListener implements View.OnLongClickListener {
	
	final LiveViewActivity activity;

	TalkLongClickListener(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		if (activity.camera != null) {
			activity.camera.stopListening(activity.channel);
			activity.camera.startSpeaking(activity.channel);
			LiveViewActivity.speaking = true;
		}
		activity.callCloseIcon.setOnClickListener(null);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity.talkHeld = true;
		return true;
	}
}
