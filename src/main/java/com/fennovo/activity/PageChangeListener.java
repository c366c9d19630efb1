package com.fennovo.activity;

import android.support.v4.view.ViewPager;

import com.fennovo.R;

/**
 * When another page is shown, a recording still playing on any other page is paused and the
 * small play/pause buttons show the paused state.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final PicFramentActivity activity;

	PageChangeListener(PicFramentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < activity.fragmentItems.size(); i++) {
			MediaPageFragment fragment = activity.fragmentItems.get(i);
			if (i != position && fragment.mediaPlayer != null && fragment.mediaPlayer.isPlaying()) {
				// the page's own small-pause branch: pauses it and shows the paused buttons
				fragment.onClick(activity.findViewById(R.id.small_pause));
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
