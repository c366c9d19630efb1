/*
 * Moves a MediaPageFragment's elapsed-time text and seek bar to its player's current position each
 * time a message arrives. ProgressThread posts these messages every half second.
 */
package com.fennovo.activity;

import android.os.Handler;
import android.os.Message;

import com.fennovo.util.TimeFormatUtil;

class PlaybackProgressHandler extends Handler {
    final MediaPageFragment owner;

    PlaybackProgressHandler(MediaPageFragment mediaPageFragment) {
        this.owner = mediaPageFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The switch does not read msg.what, so every message takes the case 0 path.
        switch (0) {
            case 0:
                // A message changes nothing unless a player exists, progressEnabled is true and
                // the video is playing.
                if (owner.mediaPlayer != null && owner.progressEnabled) {
                    if(owner.mediaPlayer.isPlaying()){
                        owner.currentTimeText.setText(TimeFormatUtil.formatDuration(owner.mediaPlayer
                                .getCurrentPosition()));
                        // The progress is in milliseconds because PreparedListener sets the bar's
                        // max to the duration; for example, 30000 on a 120000 max puts the thumb a
                        // quarter of the way along.
                        int currentPosition = owner.mediaPlayer.getCurrentPosition();

                        owner.seekBar.setProgress(currentPosition);
                    }
                }
            default:
                break;
        }

    }

}
