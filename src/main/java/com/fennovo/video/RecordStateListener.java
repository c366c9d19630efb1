/*
 * Once a flip passes halfway (percent above 0.5), sets the portrait and landscape video buttons
 * and the round icon to match the static recording flag, and clears both buttons' animations; at
 * 0.5 or below nothing changes. Every view it touches is a static field of LiveViewActivity, so
 * those fields must be assigned before any flip reaches this listener.
 */
package com.fennovo.video;

import android.view.View;

import widget.FlipListener;

import com.fennovo.R;

class RecordStateListener implements FlipListener {

	@Override
	public void onFlip(float percent) {
		if ((percent > 0.5F) && LiveViewActivity.recording) {
			LiveViewActivity.videoRoundIcon.setVisibility(View.VISIBLE);
			LiveViewActivity.landscapeVideoButton.setImageResource(R.drawable.play_full_video_now_sel);
			LiveViewActivity.videoButton.setImageResource(R.drawable.vertital_recording);
			LiveViewActivity.videoButton.clearAnimation();
			LiveViewActivity.landscapeVideoButton.clearAnimation();
		} else if ((percent > 0.5F) && !LiveViewActivity.recording) {
			LiveViewActivity.videoRoundIcon.setVisibility(View.GONE);
			LiveViewActivity.landscapeVideoButton.setImageResource(R.drawable.play_full_video);
			LiveViewActivity.videoButton.setImageResource(R.drawable.vertital_record_video_sel);
			LiveViewActivity.videoButton.clearAnimation();
			LiveViewActivity.landscapeVideoButton.clearAnimation();
		}
	}
}
