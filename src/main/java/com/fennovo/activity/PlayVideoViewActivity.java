/*
 * Plays the video file named by the "path" extra in a VideoView with playback controls. Playback
 * starts in onStart when the file exists. onPause stores the position and stops playback, and the
 * following onResume seeks back to it.
 */
package com.fennovo.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.fennovo.R;

import java.io.File;

public class PlayVideoViewActivity extends Activity implements MediaPlayer.OnErrorListener {
	private VideoView videoView;
	private MediaController mediaController;
	private File videoFile;
    /**
     * -1 means there is no position to restore; onPause sets it, and onResume resets it after
     * seeking.
     */
    private int position=-1;
	/** Creating the reference for VideoView and MediaController */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** Setting the layout file */
		setContentView(R.layout.activity_play_video_view);
		String path=getIntent().getStringExtra("path");
		videoView = (VideoView) findViewById(R.id.video1);
		mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		videoFile = new File(path);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	protected void onPause() {
		position=videoView.getCurrentPosition();
		videoView.stopPlayback();
		super.onPause();
	}
	@Override
	protected void onResume() {

		// onStart runs before onResume, so the path has already been set and playback started when
		// this seek is applied.
		if(position>=0){
			videoView.seekTo(position);
			position=-1;
		}
		super.onResume();
	}
	@Override
	protected void onStart() {
		if (videoFile.exists()) {
			videoView.setVideoPath(videoFile.getAbsolutePath());
			videoView.start();
		}
		super.onStart();
	}
}
