/*
 * Runs when a page's player finishes preparing. It starts playback at the requested position,
 * sizes the seek bar and duration text to the clip length, and starts the thread that drives
 * progress updates.
 */
package com.fennovo.activity;

import android.media.MediaPlayer;

import com.fennovo.util.TimeFormatUtil;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final MediaPageFragment owner;
    private final int position;

    PreparedListener(MediaPageFragment mediaPageFragment,
                            int position) {
        this.owner = mediaPageFragment;
        this.position = position;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        owner.mediaPlayer.start();
        owner.mediaPlayer.seekTo(position);
        int duration = owner.mediaPlayer.getDuration();
        // From here on, seek bar values are milliseconds.
        owner.seekBar.setMax(duration);
        owner.durationText.setText(TimeFormatUtil.formatDuration(duration));
        new ProgressThread(this).start();

    }

}
