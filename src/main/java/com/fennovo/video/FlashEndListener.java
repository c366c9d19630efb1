/*
 * Hides its view with GONE once the animation ends; start and repeat are ignored, so the view
 * stays visible while the animation runs.
 */
package com.fennovo.video;

import android.view.View;
import android.view.animation.Animation;

class FlashEndListener implements Animation.AnimationListener {

	final View view;

	FlashEndListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}
}
