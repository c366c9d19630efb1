/*
 * Redraws the talk button once a flip passes halfway: above 0.5 it shows the talking or idle image
 * and round icon according to the static speaking flag and stops the button's animation; at 0.5 or
 * below nothing changes.
 */
package com.fennovo.video;

import android.view.View;

import widget.FlipListener;

import com.fennovo.R;

class TalkStateListener implements FlipListener {
	
	@Override
	public void onFlip(float percent) {
		if ((percent > 0.5F) && LiveViewActivity.speaking) {
			LiveViewActivity.talkRoundIcon.setVisibility(View.VISIBLE);
			LiveViewActivity.talkButton.setImageResource(R.drawable.vertital_talking);
			LiveViewActivity.talkButton.clearAnimation();
		} else if ((percent > 0.5F) && !LiveViewActivity.speaking) {
			LiveViewActivity.talkRoundIcon.setVisibility(View.GONE);
			LiveViewActivity.talkButton.setImageResource(R.drawable.vertital_talk_sel);
			LiveViewActivity.talkButton.clearAnimation();
		}
	}
}
