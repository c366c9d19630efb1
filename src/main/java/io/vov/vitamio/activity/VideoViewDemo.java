/*
 * Full-screen video player that plays the "path" extra in a VideoView with a MediaController and
 * shows a replay button when playback completes. The controller's screen callback requests the
 * opposite orientation. onConfigurationChanged then applies layout 2 for landscape or 1 for
 * portrait and swaps the icon on the static MediaController.seleteScreen view. Replay sets the
 * same path again and updates that icon to match the current orientation.
 */
package io.vov.vitamio.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.fennovo.R;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class VideoViewDemo extends Activity {
	private ImageView backIcon;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mVideoView.setVideoLayout(2, 0);
			// seleteScreen is a static view that may not be set yet, hence the null check before
			// changing its icon.
			if (MediaController.seleteScreen!=null) {
				MediaController.seleteScreen
				.setImageResource(R.drawable.shrink_screen_sel);
			}
		} else {
			mVideoView.setVideoLayout(1, 0);
			if (MediaController.seleteScreen!=null) {
				MediaController.seleteScreen
				.setImageResource(R.drawable.amplify_screen_sel);
			}
		}
	}

	String path;

	VideoView mVideoView;
	MediaController mediaController;
	ImageView replayButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// If the library check fails, onCreate returns before any content or listeners are set up.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		setContentView(R.layout.videoview);
		backIcon = (ImageView) findViewById(R.id.left_iv);
		backIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		replayButton = (ImageView) findViewById(R.id.iv);
		replayButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				replayButton.setVisibility(View.GONE);
				mVideoView.setVideoPath(path);
				if ((getBaseContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
					if (MediaController.seleteScreen!=null) {
						MediaController.seleteScreen
						.setImageResource(R.drawable.shrink_screen_sel);
					}
				} else {
					if (MediaController.seleteScreen!=null) {
						MediaController.seleteScreen
						.setImageResource(R.drawable.amplify_screen_sel);
					}
				}
			}
		});
		mVideoView = (VideoView) findViewById(R.id.surface_view);

		path = getIntent().getStringExtra("path");
		// A missing extra gives null, which is not equal to "" and takes the playback branch.
		if ("".equals(path)) {
			// Tell the user to provide a media file URL.
			Toast.makeText(
					VideoViewDemo.this,
					"Please edit VideoViewDemo Activity, and set path"
							+ " variable to your media file URL/path",
					Toast.LENGTH_LONG).show();

		} else {

			// Create a MediaController and set the video URI.
			mediaController = new MediaController(this);
			mediaController.setSetScreen(new MediaController.SetScreen() {
				@Override
				public void seleteScreen() {
					if ((getBaseContext().getResources()
							.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
						// Chooses the orientation opposite to the current one, then hides the
						// controller.
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					} else {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
					mediaController.hide();
				}
			});
			// The controller's callback is set before the video path, and the controller is
			// attached right after it.
			mVideoView.setVideoPath(path);

			mVideoView.setMediaController(mediaController);

			mVideoView.requestFocus();
			mVideoView
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mediaPlayer) {
							// Only reveals the replay button. Its click listener hides it again
							// and reloads the path.
							replayButton.setVisibility(View.VISIBLE);

						}
					});
			mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					// Speed is reset to normal each time a source is prepared, including after
					// replay.
					mediaPlayer.setPlaybackSpeed(1.0f);

				}
			});
		}
	}

}
