/*
 * Ties a MediaPageFragment's playback to its surface. When the surface is created, playback starts
 * from the beginning and the surface is resized; when it is destroyed, the progress loop ends and
 * any playing video stops.
 */
package com.fennovo.activity;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
    final MediaPageFragment owner;

    SurfaceCallback(MediaPageFragment mediaPageFragment) {

        this.owner = mediaPageFragment;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    /**
     * SurfaceView初始化
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // startPlayback needs the holder's surface to exist, and this is the only place it is
        // called.
        owner.startPlayback(0);
        owner.updateSurfaceSize();
    }

    /**
     * SurfaceView销毁
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        System.out.println("-----surfaceDestroyed11------");

        // Clearing the flag ends the ProgressThread loop at its next check.
        owner.progressRunning = false;
        if (owner.mediaPlayer != null && owner.mediaPlayer.isPlaying()) {
            owner.mediaPlayer.stop();
        }
    }

}
