/*
 * Holds one pager page's picture view, video thumbnail view and play button while
 * PhotoPagerAdapter.createItem fills them.
 */
package com.fennovo.adapter;

import android.widget.ImageView;

import com.fennovo.photoview.PhotoView;

/**
 * viewholder
 */
class PhotoViewHolder {
	public PhotoView picView;
	public PhotoView videoView;
	public ImageView playButton;
	final PhotoPagerAdapter adapter;

	PhotoViewHolder(PhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}
}
