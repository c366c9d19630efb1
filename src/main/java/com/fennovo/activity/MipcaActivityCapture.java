/*
 * Scans QR codes and barcodes through ZXing's camera and decoding helpers. The camera opens only
 * once a preview surface exists: onResume opens it directly if the surface is already there, and
 * otherwise registers this activity as the surface callback so surfaceCreated can open it. onPause
 * stops the CaptureActivityHandler and closes the camera driver. handleDecode beeps and vibrates,
 * then passes non-empty decoded text to ScanNumActivity as the "result" extra. hasSurface,
 * captureHandler and mediaPlayer carry state between these lifecycle callbacks.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.decoding.CaptureActivityHandler;
import com.google.zxing.decoding.InactivityTimer;
import com.google.zxing.view.ViewfinderView;
import com.fennovo.BaseActivity;
import com.fennovo.R;

import java.io.IOException;
import java.util.Vector;

public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback {

	private InactivityTimer inactivityTimer;
	private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinder;
    /**
     * True from surfaceCreated until surfaceDestroyed; onResume uses it to decide whether the
     * camera can open at once.
     */
    private boolean hasSurface;
    /**
     * Reset to null in every onResume together with characterSet, and both are passed unchanged to
     * the CaptureActivityHandler constructor.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed in each onResume: only the normal ringer mode allows the beep.
     */
    private boolean playBeep;
    private boolean vibrate;
    private ImageView left_iv;
    private ImageView Right_iv;
    private TextView title_text;

 /** Called when the activity is first created. */   
    @Override
    public void onCreate(Bundle icicle) {
    	super.onCreate(icicle);
    	
    	setContentView(R.layout.activity_capture);
    	// CameraManager must be initialised here before onResume and onPause call
    	// CameraManager.get().
    	CameraManager.init(getApplication());
    	initViews();
    	setClickListeners();
    	hasSurface = false;
    	inactivityTimer = new InactivityTimer(this);

    }
    
    /**
     * As a field initializer this is set during construction, so setClickListeners, called from
     * onCreate, finds it non-null.
     */
    private View.OnClickListener clickListener = new CaptureClickListener(this);

    private void setClickListeners() {
    	left_iv.setOnClickListener(clickListener);
    	Right_iv.setOnClickListener(clickListener);		
	}

	/**
	 * setBackground needs API level 16; the annotation silences the lint check for it.
	 */
	@SuppressLint("NewApi")
	private void initViews() {
    	viewfinder = (ViewfinderView) findViewById(R.id.viewfinder_view);
    	left_iv = (ImageView) findViewById(R.id.layout_top).findViewById(R.id.left_iv);
    	Right_iv = (ImageView) findViewById(R.id.layout_top).findViewById(R.id.Right_iv);
    	title_text = (TextView) findViewById(R.id.layout_top).findViewById(R.id.title_text);
    	left_iv.setVisibility(View.VISIBLE);
    	Right_iv.setBackground(getResources().getDrawable(R.drawable.san_select));
    	Right_iv.setVisibility(View.VISIBLE);
    	title_text.setText(R.string.scan_num_text);
		
	}


	@Override
	protected void onDestroy() {
		// The timer created in onCreate is shut down and the beep player released when the
		// activity goes away.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

    @Override
    protected void onResume() {
    	super.onResume();
        
    	SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
    	SurfaceHolder surfaceHolder = surfaceView.getHolder();
    	// After a pause with the surface still alive, the camera reopens here; on first start,
    	// surfaceCreated does it instead.
    	if (hasSurface) {
    		initCamera(surfaceHolder);
    	} else {
    		surfaceHolder.addCallback(this); 
    		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    	}
        decodeFormats = null;
        characterSet = null;
        
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes both disable the beep.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
        	playBeep = false;
        }
        initBeepSound();
        vibrate = true;
        
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// The decode handler is stopped before the camera driver closes, and it is nulled so that
    	// initCamera builds a new one on the next resume.
    	if (captureHandler != null) {
    		captureHandler.quitSynchronously();
    		captureHandler = null;
    	}
    	CameraManager.get().closeDriver();
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
    		int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	// Opens the camera only on the first creation, while no surface is recorded.
    	if (!hasSurface) {
    		hasSurface = true;
    		initCamera(holder);
    	}
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    	// Cleared so the next onResume waits for surfaceCreated instead of opening the camera on a
    	// dead surface.
    	hasSurface = false;
    	
    }

    public ViewfinderView getViewfinder() {
    	return viewfinder;
    }

    public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String resultString = result.getText();
		// An empty result shows a toast; any other text opens ScanNumActivity.
		if (resultString.equals("")) {
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		}else {
			Intent intent = new Intent(this.getBaseContext(), ScanNumActivity.class);
			intent.putExtra("result", resultString);
			startActivity(intent);
		}
	}
    
    private void initCamera(SurfaceHolder surfaceHolder) {
    	// Either failure shows a toast and returns before a handler is made, so getHandler keeps
    	// returning null.
    	try {
    		CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_LONG).show();
			return;
		} catch (RuntimeException e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_LONG).show();
			return;
		}
    	// An existing handler is kept rather than replaced.
    	if (captureHandler == null) {
    		captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
    	}
    }
    
    public Handler getHandler() {
    	return captureHandler;
    }
    
    public void drawViewfinder() {
		viewfinder.drawViewfinder();
		
	}
    
    private void initBeepSound() {
    	// The player is built only when beeping is allowed and none exists, so later resumes reuse
    	// it.
    	if (playBeep && mediaPlayer == null) {
    		// Volume keys adjust the music stream, the same stream the beep plays on.
    		setVolumeControlStream(AudioManager.STREAM_MUSIC);
    		mediaPlayer = new MediaPlayer();
    		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    		mediaPlayer.setOnCompletionListener(beepListener);
    		
    		AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
    		try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				// Both channels play at one tenth of full volume.
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// On failure the player is set to null, so playBeepAndVibrate skips the sound.
				mediaPlayer = null;
			}
		}
	}
    
    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;
    
    private void playBeepAndVibrate() {
    	if (playBeep && mediaPlayer != null) {
    		mediaPlayer.start();
    	}
    	// vibrate is set to true in every onResume, so a decode vibrates whenever it happens after
    	// a resume.
    	if (vibrate) {
    		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    		vibrator.vibrate(VIBRATE_DURATION);
    	}
    	
    }
    
    
    private final MediaPlayer.OnCompletionListener beepListener = new ReplayOnCompletionListener(this);
}
