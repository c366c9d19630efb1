/*
 * Stand-in for the native player library's MediaPlayer (the library is not available here): the
 * player that io.vov.vitamio.widget.VideoView hands to its listeners, a wrapper of Android's own
 * android.media.MediaPlayer that plays the video.
 */
package io.vov.vitamio;

import android.media.PlaybackParams;
import android.os.Build;

public class MediaPlayer {

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	private final android.media.MediaPlayer player;

	public MediaPlayer(android.media.MediaPlayer player) {
		this.player = player;
	}

	/** 1.0 is normal speed; other speeds need Android 6.0 or later. */
	public void setPlaybackSpeed(float speed) {
		if (Build.VERSION.SDK_INT >= 23)
			player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
	}
}
