/*
 * Passes each finished player to SoundPlayer.finished, which releases it.
 */
package widget;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		SoundPlayer.finished(mediaPlayer);
	}
}
