package widget;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one short sound from res/raw at a time (shutter, record start/stop, alarm previews).
 * A new sound stops the one still playing; the player is released when the sound ends.
 */
public class SoundPlayer {

	private static MediaPlayer player;

	public static synchronized void play(Context context, int rawRes) throws InterruptedException {
		stop();
		MediaPlayer mediaPlayer = MediaPlayer.create(context, rawRes);
		if (mediaPlayer == null) {
			return;
		}
		mediaPlayer.setOnCompletionListener(new SoundCompletionListener());
		player = mediaPlayer;
		mediaPlayer.start();
	}

	public static synchronized void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	static synchronized void finished(MediaPlayer mediaPlayer) {
		if (player == mediaPlayer) {
			player = null;
		}
		mediaPlayer.release();
	}
}
