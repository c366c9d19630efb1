/*
 * Play button action on a video page: starts VideoViewDemo with the video file's path as the
 * "path" extra, using the pager adapter's context.
 */
package com.fennovo.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import io.vov.vitamio.activity.VideoViewDemo;

/**
 * 播放视屏点击跳转
 */
class VideoClickListener implements OnClickListener {

	final PhotoPagerAdapter adapter;
	private final String path;

	VideoClickListener(PhotoPagerAdapter adapter, String path) {
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		Intent videoIntent = new Intent(adapter.context,VideoViewDemo.class);
		videoIntent.putExtra("path", path);
		adapter.context.startActivity(videoIntent);
	}
}
