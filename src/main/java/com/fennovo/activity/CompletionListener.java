/*
 * Resets a MediaPageFragment page to its preview state when its player reaches the end: it shows
 * the image again, hides the surface, sets the seek bar and elapsed time to zero, and re-enables
 * the play button that startPlayback disabled.
 */
package com.fennovo.activity;

import android.media.MediaPlayer;
import android.view.View;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaPageFragment owner;

    CompletionListener(MediaPageFragment mediaPageFragment) {
        this.owner = mediaPageFragment;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        owner.imageLayout.setVisibility(View.VISIBLE);
        owner.surfaceView.setVisibility(View.GONE);
        owner.seekBar.setProgress(0);
        owner.playButton.setVisibility(View.VISIBLE);
        owner.currentTimeText.setText("00:00:00");
        owner.playButton.setEnabled(true);
    }

}
