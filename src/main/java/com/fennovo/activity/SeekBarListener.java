/*
 * Lets the user seek a MediaPageFragment video by dragging its seek bar. Only the end of a drag
 * acts, and it moves the player to the chosen point.
 */
package com.fennovo.activity;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MediaPageFragment owner;

    SeekBarListener(MediaPageFragment mediaPageFragment) {
        this.owner = mediaPageFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        int progress = seekBar.getProgress();
        // A drag made while paused, or before any player exists, moves only the bar. Values are
        // milliseconds, so a release at 45000 seeks to 0:45.
        if (owner.mediaPlayer != null && owner.mediaPlayer.isPlaying()) {
            owner.mediaPlayer.seekTo(progress);
        }

    }

}
