package com.fennovo.activity;

import android.media.MediaPlayer;

/**
 * Rewinds the player to the start when playback has completed.
 */
final class ReplayOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final MipcaActivityCapture mipcaActivityCapture;

    ReplayOnCompletionListener(MipcaActivityCapture mipcaActivityCapture) {
        this.mipcaActivityCapture = mipcaActivityCapture;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Rewinding only moves the position back to zero. Playback does not start again until
        // start() is called.
        mediaPlayer.seekTo(0);
    }
}
