package com.fennovo.video;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Once a snapshot is in the media store, the live view shows its thumbnail (message 0).
 */
class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

	final LiveViewActivity activity;

	MediaScanListener(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		activity.messageHandler.sendEmptyMessage(0);
	}
}
