/*
 * Once a flip passes halfway (percent above 0.5), sets the portrait listen button, the landscape
 * sound button and the round icon to match the static listening flag, and clears both buttons'
 * animations; at 0.5 or below nothing changes. Every view it touches is a static field of
 * LiveViewActivity, so those fields must be assigned before any flip reaches this listener.
 */
package com.fennovo.video;

import android.view.View;

import widget.FlipListener;

import com.fennovo.R;

class ListenStateListener implements FlipListener {

	@Override
	public void onFlip(float percent) {
		if ((percent > 0.5F) && LiveViewActivity.listening) {
			LiveViewActivity.listeningRoundIcon.setVisibility(View.VISIBLE);
			LiveViewActivity.listeningButton.setImageResource(R.drawable.vertital_listening);
			LiveViewActivity.landscapeSoundButton.setImageResource(R.drawable.land_sound);
			LiveViewActivity.listeningButton.clearAnimation();
			LiveViewActivity.landscapeSoundButton.clearAnimation();
		} else if ((percent > 0.5F) && !LiveViewActivity.listening) {
			LiveViewActivity.listeningRoundIcon.setVisibility(View.GONE);
			LiveViewActivity.listeningButton.setImageResource(R.drawable.vertital_listen_sel);
			LiveViewActivity.landscapeSoundButton.setImageResource(R.drawable.sound_off);
			LiveViewActivity.listeningButton.clearAnimation();
			LiveViewActivity.landscapeSoundButton.clearAnimation();
		}
	}
}
