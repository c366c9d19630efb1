/*
 * Shows live video from one network camera and lets the user listen, talk, take photos, record and
 * pick stream quality. onCreate finds or registers the camera for the device serial in the intent,
 * binds the views, starts a 1-second poll timer and a 200 ms status timer, then connects and
 * starts the show. Camera callbacks arrive through the IRegisterIOTCListener methods, which turn
 * them into messages for messageHandler. Audio and recording state lives in static flags that the
 * static flip listeners and the lifecycle methods share. stopPlayback and resumePlayback, onPause
 * and onResume, and showConnectFailed and reconnect each undo what the other does.
 */
package com.fennovo.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.fennovo.activity.HistoryRecordActivity;
import com.fennovo.activity.PhotoSdActivity;
import com.fennovo.config.StorageConfig;
import com.fennovo.reponse.Device;
import com.fennovo.util.DatabaseUtil;
import com.fennovo.util.DebugLog;
import com.fennovo.util.ScreenUtil;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq;
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq;
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq;
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq;
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlTimeZone;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import widget.FlipAnimation;
import widget.FlipListener;
import widget.RefreshTask;
import widget.SoundPlayer;

/**
 * 视频播放界面
 */
public class LiveViewActivity extends BaseActivity implements View.OnClickListener,ViewSwitcher.ViewFactory,IRegisterIOTCListener 

{
	/**
	 * Video surface for the camera. It is attached with attachCamera and detached by
	 * deattachCamera in stopPlayback, onPause and initViews.
	 */
	Monitor monitorView = null;
	/**
	 * Looked up in CameraManager by device serial in onCreate; most actions do nothing while it is
	 * null.
	 */
	DeviceCamera camera = null;
	private CameraSession cameraSession = null;
	/**
	 * Inverse of the static recording flag, kept per screen. toggleRecording uses it to choose
	 * start or stop, and stopRecording uses it as its guard.
	 */
	private boolean notRecording = true;
	/**
	 * Last frame size seen for this camera and channel in receiveFrameData, passed to start_record
	 * when a recording begins.
	 */
	private int frameWidth;
	private int frameHeight;
	/**
	 * The "setQuality" preferences file; its "typeMode" value picks the starting qualityType in
	 * onCreate.
	 */
	private SharedPreferences preferences;
	
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new LiveViewHandler(this);
	/**
	 * Static screen size handed to each RefreshTask built in startPolling.
	 */
	private static int screenWidth;
	private static int screenHeight;
	/**
	 * Static bars and layouts that onConfigurationChanged and toggleControls show or hide by
	 * orientation.
	 */
	static RelativeLayout portraitActionBar;
	static RelativeLayout landscapeActionBar;
	private static RelativeLayout scrollView;
	private static RelativeLayout contentLayout;
	private static RelativeLayout buttonLayout;
	boolean talkHeld = false;
	ImageView refreshIcon;
	private boolean isShowing = true;
	/**
	 * Stream quality code sent by applyQuality; after that method runs it holds 1, 3 or 4.
	 */
	int qualityType;
	PopupWindow qualityPopup;
	int channel;
	TextView recordTimeText;
	TextView speedText;
	TextView landscapeSpeedText;
	TextView landscapeTotalText;
	static TextView qualityText;
	TextView totalText;
	TextView landscapeQualityText;
	/**
	 * Static, so these outlive the screen and are read by the static flip listeners; finish clears
	 * listening and speaking, and onResume restarts audio from them.
	 */
	static boolean recording = false;
	static boolean listening = false;
	static boolean speaking = false;
	/**
	 * Status timer, running every 200 ms. connectProgress is reset to 0 whenever this timer is
	 * cancelled.
	 */
	static Timer statusTimer;
	static int connectProgress = 0;
	/**
	 * Last frame saved, either by takePhoto or as the cover of a new recording.
	 */
	Bitmap lastSnapshot;
	private static RefreshTask refreshTask;
	/**
	 * Runs refreshTask every 1000 ms. It is cancelled in stopPlayback, toggleControls and
	 * onDestroy.
	 */
	static Timer pollTimer;
	private String snapshotPath;
	Device device;
	private DatabaseUtil deviceCache;
	/**
	 * One listener per flip type; animateFlip picks one by number: 0 is record, 1 is listen, 2 is
	 * talk.
	 */
	private static FlipListener recordFlipListener = new RecordStateListener();
	private static FlipListener talkFlipListener = new TalkStateListener();
	private static FlipListener listenFlipListener = new ListenStateListener();
	private ImageView backIcon;
	private TextView titleText;
	private ImageView settingsIcon;
	
	private RelativeLayout recordActionBar;
	private RelativeLayout channelGround;
	/**
	 * Passed to MediaUtil.showFlash when a recording starts or stops.
	 */
	private ImageView flashView;
	private Animation refreshAnimation;
	
	/**
	 * Greyed twins of the four action buttons; showDisabledIcons and showActiveIcons swap them in
	 * and out.
	 */
	private ImageView disabledVideoIcon;
	private ImageView disabledListeningIcon;
	private ImageView disabledSnapIcon;
	private ImageView disabledTalkIcon;
	
	private TextView connectText;
	private RelativeLayout talkBackLayout;
	private ImageView talkBackIcon;
	ImageView callCloseIcon;
	private ImageButton playButton;
	private ImageButton playMainButton;
	private ImageView snapButton;
	ImageView snapshotIcon;
	TextView statusText;
	static ImageView talkRoundIcon;
	static ImageView listeningButton;
	static ImageView talkButton;
	
	static ImageView videoButton;
	static ImageView listeningRoundIcon;
	static ImageView videoRoundIcon;
	static ImageView landscapeVideoButton;
	static ImageView landscapeSoundButton;
	private static ImageView landscapeMultiButton;
	private ImageView landscapeSnapButton;
	private ImageView landscapeStopButton;
	/**
	 * One-shot 3-second timer from startDelayTimer; stopPlayback cancels it.
	 */
	Timer delayTimer;
	private ImageView historyIcon;
	
	/**
	 * 重新连接设备
	 */
	private void reconnect()
	{
		// Nothing is reconnected when camera is null. The connect progress is cleared either way.
		connectProgress = 0;
		
		if(camera != null)
		{
			// connectDevice registers the listener and restarts the show. The timers are restarted
			// here because showConnectFailed cancelled them through stopPlayback.
			connectDevice();
			isShowing = true;
			startStatusTimer();
			connectText.setVisibility(View.GONE);
			startPolling(getBaseContext());
			
			refreshIcon.setVisibility(View.VISIBLE);
			refreshIcon.startAnimation(refreshAnimation);
			statusText.setVisibility(View.VISIBLE);
			monitorView.setVisibility(View.VISIBLE);
			playMainButton.setVisibility(View.GONE);    
		}
	}
	
	/**
	 * 显示远程连接失败
	 */
	final void showConnectFailed()
	{
		// Playback is torn down first, so timers and audio stop before the camera disconnects.
		stopPlayback();
		
		if(camera != null)
		{
			camera.disconnect();
		}
		
		// After a failure the retry text is shown; tapping it (anginConnect) runs reconnect.
		connectText.setVisibility(View.VISIBLE);
		refreshIcon.setVisibility(View.GONE);
		refreshIcon.clearAnimation();
		playMainButton.setVisibility(View.GONE);
			
		statusText.setVisibility(View.VISIBLE);
		statusText.setText("连接失败，请检查手机或设备是否接入网络");
	}

	private void showDisabledIcons()
	{
		// The round icons are static and stay null until initViews binds them, so before that the
		// call does nothing.
		if(talkRoundIcon != null && videoRoundIcon != null && listeningRoundIcon != null)
		{
			talkRoundIcon.setVisibility(View.GONE);
			videoRoundIcon.setVisibility(View.GONE);
			listeningRoundIcon.setVisibility(View.GONE);
			listeningButton.setVisibility(View.GONE);
			snapButton.setVisibility(View.GONE);
			videoButton.setVisibility(View.GONE);
			talkButton.setVisibility(View.GONE);
			disabledVideoIcon.setVisibility(View.VISIBLE);
			disabledListeningIcon.setVisibility(View.VISIBLE);
			disabledSnapIcon.setVisibility(View.VISIBLE);
			disabledTalkIcon.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 显示可操作的按钮
	 */
	final void showActiveIcons()
	{
		// Only while playback is showing. After stopPlayback sets isShowing false, a late call
		// leaves the buttons disabled until the play button runs resumePlayback.
		if(isShowing)
		{
			disabledVideoIcon.setVisibility(View.GONE);
			disabledListeningIcon.setVisibility(View.GONE);
			disabledTalkIcon.setVisibility(View.GONE);
			disabledSnapIcon.setVisibility(View.GONE);
			
			listeningButton.setVisibility(View.VISIBLE);
			snapButton.setVisibility(View.VISIBLE);
			videoButton.setVisibility(View.VISIBLE);
			talkButton.setVisibility(View.VISIBLE);
			monitorView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 录像质量控制
	 */
	private void applyQuality()
	{
		// Example: prefs typeMode 1 gives qualityType 3 and the label 高清. Any value other than 1
		// or 3 shows 标清 and is rewritten to 4, so the request below always carries 1, 3 or 4.
		switch(qualityType)
		{
			case 1:
				qualityText.setText("超清");
				landscapeQualityText.setText("超清");
				break;
			case 3:
				qualityText.setText("高清");
				landscapeQualityText.setText("高清");
				break;
			default:
				qualityText.setText("标清");
				landscapeQualityText.setText("标清");
				qualityType = 4;
				break;
		}

		// The request goes out on AV channel 0 with the screen's channel and the quality byte as
		// payload; camera must be non-null here.
		camera.sendIOCtrl(0,AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ,SMsgAVIoctrlSetStreamCtrlReq.parseContent(channel,(byte)qualityType));
	}
	
	/**
	 * 开启屏幕刷新
	 * @param context
	 */
	private void startPolling(Context context)
	{
		// The task runs on the timer's own thread, first at once and then every second, and
		// reports through messageHandler.
		refreshTask = new RefreshTask(context,messageHandler,screenWidth,screenHeight,0);
		pollTimer = new Timer();
		pollTimer.schedule(refreshTask,0,1000);
	}
	
	/**
	 * 显示选择录像质量菜单
	 * @param v
	 */
	private void showQualityPopup(View v)
	{
		LayoutInflater inflater = LayoutInflater.from(LiveViewActivity.this.getBaseContext());
		View channelLayout = inflater.inflate(R.layout.select_chanel,null);
		// Measuring with UNSPECIFIED specs gives the content's natural size, which then sizes the
		// PopupWindow.
		channelLayout.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
		int[] location = new int[2];
		
		qualityPopup = new PopupWindow(channelLayout,channelLayout.getMeasuredWidth(),channelLayout.getMeasuredHeight());

		v.getLocationOnScreen(location);
		qualityPopup.setFocusable(true);
		qualityPopup.setOutsideTouchable(true);
		qualityPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
		// x is 10 px left of the anchor, and y is the anchor's top minus the popup's height, so
		// the popup sits just above the tapped view.
		qualityPopup.showAtLocation(v,Gravity.NO_GRAVITY,location[0] - 10,location[1] - qualityPopup.getHeight());
		TextView bestChannel = (TextView) channelLayout.findViewById(R.id.best_channel);
		TextView moreChannel = (TextView) channelLayout.findViewById(R.id.more_channel);
		TextView goodChannel = (TextView) channelLayout.findViewById(R.id.good_channel);
		// The tags carry the same quality codes 1, 3 and 4 that applyQuality handles.
		bestChannel.setTag(1);
		moreChannel.setTag(3);
		goodChannel.setTag(4);
		bestChannel.setOnClickListener(qualityClickListener);
		moreChannel.setOnClickListener(qualityClickListener);
		goodChannel.setOnClickListener(qualityClickListener);
	}
	
	/**
	 * 选择录像质量控制
	 */
	private View.OnClickListener qualityClickListener = new QualityClickListener(this);

	/**
	 * 显示动画效果
	 * @param view
	 * @param id
	 */
	private void animateView(View view, int id)
	{
		view.startAnimation(AnimationUtils.loadAnimation(
				LiveViewActivity.this.getBaseContext(), id));
	}
	/**
	 * 是否聆听
	 * @param listeningButton
	 */
	private void toggleListening(ImageView listeningButton) {
		// Turning listening on stops speaking first. Turning it off restarts speaking if the
		// speaking flag is still set. Both paths flip the given button with type 1. With a null
		// camera nothing changes.
		if(camera != null && !listening)
		{
			camera.stopSpeaking(channel);
			camera.startListening(channel);
			listening = true;
			
			animateFlip(listeningButton,1);
		}
		else if(camera != null && listening)
		{
			if(speaking)
				camera.startSpeaking(channel);
			
			camera.stopListening(channel);
			listening = false;
			
			animateFlip(listeningButton,1);	
		}
	}
	
	public static void animateFlip(ImageView view,int animType)
	{
		// The flip pivots on the view's centre. Types 0, 1 and 2 pick the record, listen and talk
		// listeners; any other value sets no listener.
		final float centerX = view.getWidth()/2.0f;
		final float centerY = view.getHeight()/2.0f;
		FlipAnimation rotation = new FlipAnimation(centerX,centerY,true);
		
		switch(animType)
		{
			case 0:
				rotation.setFlipListener(recordFlipListener);
				break;
			case 1:
				rotation.setFlipListener(listenFlipListener);
				break;
			case 2:
				rotation.setFlipListener(talkFlipListener);
				break;
		}
		
		// The flip lasts 800 ms, and fill-after keeps the button in its end state once the
		// animation finishes.
		rotation.setDuration(800);
		rotation.setFillAfter(true);
		view.startAnimation(rotation);
	}
	
	private void stopRecording(ImageView videoButton)
	{
		// notRecording guards the body, so a repeated call does nothing. Each stop also resets the
		// count of recorded seconds.
		if(!notRecording)
		{
			try {
				SoundPlayer.play(getBaseContext(), R.raw.record);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			recording = false;
			notRecording = true;
			camera.stop_record();
			
			// recordTimer is set only by startRecordTimer, which toggleRecording calls before it
			// clears notRecording, so it exists whenever this body runs.
			recordTimer.cancel();
			recordedSeconds = 0;
			
			recordActionBar.setVisibility(View.GONE);
			animateFlip(videoButton,0);
			MediaUtil.showFlash(flashView);
			videoRoundIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 开始和结束录像
	 * @param videoButton
	 */
	@SuppressLint("SimpleDateFormat")
	private void toggleRecording(ImageView videoButton)
	{
		// Recording needs a connected channel and a ready SD card; each failed check only shows a
		// toast.
		if(camera != null && camera.isChannelConnected(channel))
		{
			if(MediaUtil.isSdCardReady())
			{
				long time = System.currentTimeMillis();

				// Files go under external storage in Monitor/yyyy.MM.dd/. mkdir makes a single
				// level, so the Monitor folder is created before the day folder.
				File monitorDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Monitor/");
				String day = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
				File dayDir = new File(monitorDir.getAbsolutePath()+"/"+day);
				if(!monitorDir.exists())
				{
					monitorDir.mkdir();
				}
				if(!dayDir.exists())
				{
					dayDir.mkdir();
				}
				// The name is the millisecond clock read above plus .avi. The cover PNG uses the
				// same value, so a video and its cover share a base name.
				String videoPath = dayDir.getAbsoluteFile() + "/" + time + ".avi";
				
				if(notRecording)
				{
					// A frame is grabbed as the cover before recording starts. If Snapshot returns
					// null, no cover is written but recording still begins.
					lastSnapshot = camera.Snapshot(channel);
					File coverDir = new File(StorageConfig.moncameraDir);
					if(!coverDir.exists())
					{
						coverDir.mkdir();	
					}
					String coverPath = coverDir.getAbsoluteFile() + "/" + time + ".png";
					if(lastSnapshot!=null){
						MediaUtil.saveBitmap(coverPath, lastSnapshot);
					}
					startRecordTimer();
					// The duration timer starts first. The size is passed as frameHeight then
					// frameWidth, and it stays 0 by 0 until receiveFrameData has seen a frame.
					camera.start_record(videoPath,frameHeight,frameWidth);
					notRecording = false;
					recording = true;
					videoRoundIcon.setVisibility(View.VISIBLE);
					
					try
					{
						SoundPlayer.play(getBaseContext(),R.raw.record);
					} catch (InterruptedException e){
						e.printStackTrace();
					}

					animateFlip(videoButton,0);
					MediaUtil.showFlash(flashView);
					recordActionBar.setVisibility(View.VISIBLE);
				}
				else if(!notRecording)
				{

					stopRecording(videoButton);
					// After a stop, message 0 is posted to messageHandler.
					messageHandler.sendEmptyMessage(0);
				}
			}
			else
			{
				Toast.makeText(LiveViewActivity.this,"您的手机未安装SD卡",Toast.LENGTH_SHORT).show();
			}

		}
		else
		{
			Toast.makeText(LiveViewActivity.this,"摄像机未连接成功！",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 启动状态定时器
	 */
	private void startStatusTimer()
	{
		statusTimer = new Timer();	
		// ProgressTimerTask runs at once and then every 200 ms until stopPlayback, onPause or
		// onStop cancels it.
		statusTimer.schedule(new ProgressTimerTask(this),0,200);
	}
	private Timer recordTimer;
	/**
	 * 录像启动计时器
	 */
	private void startRecordTimer()
	{
		recordTimer = new Timer();
		// Ticks every 1000 ms for the length of a recording; stopRecording cancels it and resets
		// recordedSeconds.
		recordTimer.schedule(new DurationTimerTask(this),0,1000);
	}
	/**
	 * Seconds of the current recording; stopRecording resets it to 0.
	 */
	int recordedSeconds;
	/**
	 * 三秒后执行延时任务
	 */
	final void startDelayTimer()
	{
		delayTimer = new Timer();
		// A single run of BitmapClearTimerTask 3000 ms from now, with no repeat.
		delayTimer.schedule(new BitmapClearTimerTask(this),3000);
	}
	
	/**
	 * 连接设备
	 */
	private void connectDevice()
	{
		if(camera != null)
		{
			// This screen is registered for callbacks before the session starts; finish
			// unregisters it.
			camera.registerIOTCListener(this);
			
			camera.connect(device.getSn());
			// The session opens on AV channel 0 with user "admin" and the device password, and
			// four IO control requests follow on channel 0.
			camera.start(0,"admin",device.getPassword());
			camera.sendIOCtrl(0,AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ,SMsgAVIoctrlGetSupportStreamReq.parseContent());
			camera.sendIOCtrl(0,816,SMsgAVIoctrlDeviceInfoReq.parseContent());
			camera.sendIOCtrl(0,810,SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
			camera.sendIOCtrl(0,AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_TIMEZONE_REQ,SMsgAVIoctrlTimeZone.parseContent());
			camera.channel = 1;
			monitorView.attachCamera(camera,0);
			// The quality request goes out before startShow, and applyQuality dereferences
			// camera, so the camera must already be set.
			applyQuality();
			camera.startShow(channel);
		}
	}
	
	/**
	 * 重启暂停播放
	 */
	private void resumePlayback()
	{
		// Restarts what stopPlayback ended: the timers, the spinner and the show. Listening,
		// speaking and recording are not resumed, because stopPlayback cleared those flags.
		isShowing = true;
		startStatusTimer();
		startPolling(getBaseContext());
		refreshIcon.setVisibility(View.VISIBLE);
		refreshIcon.startAnimation(refreshAnimation);
		statusText.setVisibility(View.VISIBLE);
		playMainButton.setVisibility(View.GONE);    
		
		if(monitorView != null)
		{
			monitorView.attachCamera(camera,channel);
		}
		if(camera != null)
		{
			camera.startShow(channel);
		}
	}
	
	/**
	 * 播放暂停
	 */
	private void stopPlayback()
	{
		// Teardown order: timers first, then the buttons are disabled and isShowing is cleared,
		// then the monitor is detached and audio and any recording end before the show stops.
		if(statusTimer != null)
		{
			statusTimer.cancel();
			statusTimer = null;
			connectProgress = 0;
		}
		
		if(pollTimer != null)
		{
			pollTimer.cancel();
			pollTimer = null;
		}
		
		if(delayTimer != null)
		{
			delayTimer.cancel();
		}
		
		// With isShowing false, showActiveIcons and onResume leave the view stopped until
		// resumePlayback.
		showDisabledIcons();
		isShowing = false;
			
		refreshIcon.setVisibility(View.GONE);
		statusText.setText("");
		playMainButton.setVisibility(View.VISIBLE);    
		monitorView.setVisibility(View.GONE);
		
		if(monitorView != null)
		{
			monitorView.deattachCamera();
		}
		if(camera != null)
		{
			if(listening)
			{
				listeningButton.clearAnimation();
				landscapeSoundButton.clearAnimation();
				camera.stopListening(channel);
				listening = false;
			}
			if(speaking)
			{
				talkButton.clearAnimation();
				camera.stopSpeaking(channel);
				speaking = false;
			}
			if(recording)
			{
				// stopRecording flips whichever record button belongs to the current orientation.
				videoButton.clearAnimation();
				landscapeVideoButton.clearAnimation();
				Configuration config = getResources().getConfiguration();
				if(config.orientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					stopRecording(landscapeVideoButton);
				}
				else
				{
					stopRecording(videoButton);
				}
			}
			
			camera.stopShow(channel);
		}
	}
	
	/**
	 * 显示、隐藏播放窗口的Action Bar
	 */
	final void toggleControls()
	{
		Configuration config = getResources().getConfiguration();
		
		// Each call shows or hides only the bar of the current orientation.
		if(config.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if(landscapeActionBar.getVisibility() == View.GONE)
			{
				landscapeActionBar.setVisibility(View.VISIBLE);
			}
			else
			{
				landscapeActionBar.setVisibility(View.GONE);
			}
		}
		else
		{
			if(portraitActionBar.getVisibility() == View.GONE)
			{
				portraitActionBar.setVisibility(View.VISIBLE);
			}
			else
			{
				portraitActionBar.setVisibility(View.GONE);
			}
		}
		
		screenHeight = ScreenUtil.getScreenWidth(getBaseContext());
		
		// The old poll timer is cancelled and a new one started, so refreshes restart counting
		// from this tap.
		if(pollTimer != null)
		{
			pollTimer.cancel();
			pollTimer = null;
		}
		
		startPolling(LiveViewActivity.this);
	}
	
	/**
	 * 点击拍照
	 */
	@SuppressLint("SimpleDateFormat")
	private void takePhoto()
	{
		// Uses the same day folder as recordings, with the name from MediaUtil.createFileName.
		// With no connected channel the tap does nothing.
		if(camera != null && camera.isChannelConnected(channel))
		{
			if(MediaUtil.isSdCardReady())
			{
				File monitorDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Monitor/");
				String day = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
				File dayDir = new File(monitorDir.getAbsolutePath()+"/"+day);
				if(!monitorDir.exists())
				{
					monitorDir.mkdir();
				}
				if(!dayDir.exists())
				{
					dayDir.mkdir();
				}
				snapshotPath = dayDir.getAbsoluteFile() + "/" + MediaUtil.createFileName();
				Bitmap snapshotBitmap = null;
				
				if(camera != null)
				{
					snapshotBitmap = camera.Snapshot(channel);
				}
				
				// A null frame and a failed save both end in the 拍照失败 toast. Only a saved frame
				// becomes lastSnapshot and is passed to the media scanner.
				if(snapshotBitmap != null && MediaUtil.saveBitmap(snapshotPath,snapshotBitmap))
				{
					lastSnapshot = snapshotBitmap;
					
					MediaScannerConnection.scanFile(LiveViewActivity.this,new String[] {snapshotPath},new String[] {"image/*"},new MediaScanListener(this));
				}
				else
				{
					Toast.makeText(LiveViewActivity.this,"拍照失败",Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(LiveViewActivity.this,"您的手机未安装SD卡",Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		// The title bar icons are found inside the included layout_top view, not directly in the
		// activity layout.
		settingsIcon = (ImageView)findViewById(R.id.layout_top).findViewById(R.id.Right_iv);
		backIcon = (ImageView)findViewById(R.id.layout_top).findViewById(R.id.left_iv);
		titleText = (TextView)findViewById(R.id.layout_top).findViewById(R.id.title_text);
		
		settingsIcon.setBackgroundResource(R.drawable.common_setup);
		backIcon.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.shebei_name));
		historyIcon = (ImageView)findViewById(R.id.history_iv);
		historyIcon.setOnClickListener(this);
		settingsIcon.setOnClickListener(this);
		backIcon.setOnClickListener(this);
			
		
		connectText = (TextView)findViewById(R.id.anginConnect);
		connectText.setOnClickListener(this);

		portraitActionBar = (RelativeLayout)findViewById(R.id.button_action_rl);
		speedText = (TextView)findViewById(R.id.how_row_tv);
		totalText = (TextView)findViewById(R.id.total_tv);
		recordTimeText = (TextView)findViewById(R.id.recordTime_tv);

		
		flashView = (ImageView)findViewById(R.id.image_bg);
		recordActionBar = (RelativeLayout)findViewById(R.id.record_action_bg);
		snapshotIcon = (ImageView)findViewById(R.id.snapshot_iv);
		snapshotIcon.setOnClickListener(this);
		talkRoundIcon = (ImageView)findViewById(R.id.play_talk_round_iv);
		listeningRoundIcon = (ImageView)findViewById(R.id.listening_round_iv);
		videoRoundIcon = (ImageView)findViewById(R.id.play_video_round_iv);
		qualityText = (TextView)findViewById(R.id.selectChannel);
		qualityText.setOnClickListener(this);
		
		channelGround = (RelativeLayout)findViewById(R.id.select_channel_ground);
		channelGround.setOnClickListener(this);
		
		scrollView = (RelativeLayout)findViewById(R.id.mScrollView);
		contentLayout = (RelativeLayout)findViewById(R.id.includeLayout);
		buttonLayout = (RelativeLayout)findViewById(R.id.layout_button);
		
		landscapeActionBar = (RelativeLayout)findViewById(R.id.button_action_rl_land);
		landscapeSpeedText = (TextView)findViewById(R.id.how_row_tv_land);
		landscapeTotalText = (TextView)findViewById(R.id.total_tv_land);
		landscapeMultiButton = (ImageView)findViewById(R.id.play_multipel_land);
				
		talkBackLayout = (RelativeLayout)findViewById(R.id.tall_back_rl);
		talkBackIcon = (ImageView)findViewById(R.id.talk_back_iv);
		callCloseIcon = (ImageView)findViewById(R.id.call_close_iv);
		talkBackIcon.setOnClickListener(this);
		callCloseIcon.setOnClickListener(this);
		
		talkBackIcon.setOnLongClickListener(new TalkLongClickListener(this));
		talkBackIcon.setOnTouchListener(new TalkTouchListener(this));

		// The width is stored in a static, so every RefreshTask built later gets it.
		screenWidth = ScreenUtil.getScreenWidth(this);
		
		playMainButton = (ImageButton)findViewById(R.id.play);
		playMainButton.setOnClickListener(this);
		playButton = (ImageButton)findViewById(R.id.play_iv);
		playButton.setOnClickListener(this);
		
		landscapeQualityText = (TextView)findViewById(R.id.land_select_video_quality);
		landscapeQualityText.setOnClickListener(this);
		
		landscapeSnapButton = (ImageView)findViewById(R.id.play_previously_land);
		landscapeSnapButton.setOnClickListener(this);
		landscapeVideoButton = (ImageView)findViewById(R.id.play_video_land);
		landscapeVideoButton.setOnClickListener(this);
		landscapeSoundButton = (ImageView)findViewById(R.id.sound_land);
		landscapeSoundButton.setOnClickListener(this);
		landscapeStopButton = (ImageView)findViewById(R.id.stop_land);
		landscapeStopButton.setOnClickListener(this);
		
		// Any monitor from an earlier bind is detached before the field points to this layout's
		// Monitor.
		if(monitorView != null)
		{
			monitorView.deattachCamera();
		}
		monitorView = null;
		
		monitorView = (Monitor)findViewById(R.id.monitor);
		// Zoom is capped at 3x. CameraControlListener receives the monitor's own click callback,
		// on top of the plain click handled in onClick.
		monitorView.setMaxZoom(3.0f);
		monitorView.setOnClickListener(this);
		monitorView.onclick(new CameraControlListener(this));
		
		snapButton = (ImageView)findViewById(R.id.play_previously_bt);
		snapButton.setOnClickListener(this);
		statusText = (TextView)findViewById(R.id.status_tv);
		videoButton = (ImageView)findViewById(R.id.play_video_bt);
		videoButton.setOnClickListener(this);
		listeningButton = (ImageView)findViewById(R.id.listening_rl);
		listeningButton.setOnClickListener(this);
		talkButton = (ImageView)findViewById(R.id.play_talk_bt);
		talkButton.setOnClickListener(this);
		
		refreshIcon = (ImageView)findViewById(R.id.refresh);
		refreshAnimation = AnimationUtils.loadAnimation(this,R.anim.progress_medium);
		// A linear interpolator makes the spinner turn at a constant speed.
		refreshAnimation.setInterpolator(new LinearInterpolator());
		refreshIcon.startAnimation(refreshAnimation);
		statusText.setVisibility(View.VISIBLE);
		
		flashView = (ImageView)findViewById(R.id.image_bg);
		recordActionBar = (RelativeLayout)findViewById(R.id.record_action_bg);
		disabledVideoIcon = (ImageView)findViewById(R.id.dis_video);
		disabledListeningIcon = (ImageView)findViewById(R.id.dis_listening);
		disabledSnapIcon = (ImageView)findViewById(R.id.dis_previously);
		disabledTalkIcon = (ImageView)findViewById(R.id.dis_play);

		// The screen opens with every action disabled until showActiveIcons is called.
		showDisabledIcons();
	}
	
	/**
	 * 结束页面并注销监听
	 */
	@Override
	public void finish()
	{
		super.finish();
		
		// Clearing the static audio flags keeps a later screen's onResume from restarting audio.
		// The camera is unregistered but not disconnected.
		if(listening)
		{
			listening = false;
		}
		
		if(speaking)
		{
			speaking = false;
		}
		
		if(camera != null)
		{
			DebugLog.logInfo("---whicth_activity_life---","finish()");
			
			camera.unregisterIOTCListener(this);
		}
	}
	
	@Override
	public View makeView()
	{
		return null;
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{	
			case R.id.left_iv:
				finish();
				break;
			case R.id.anginConnect:
				reconnect();
				break;
			case R.id.cancel:
				// Ends both audio directions and clears their flags without flipping any button.
				if(camera != null)
				{
					/**
					 * 对讲 以及说话点击取消事件
					 */
					camera.stopListening(channel);
					camera.stopSpeaking(channel);
					
					listening = false;
					speaking = false;
				}
				break;
			case R.id.play:
				resumePlayback();
				break;
			case R.id.snapshot_iv:
				Intent intent = new Intent(getBaseContext(),PhotoSdActivity.class);
				startActivity(intent);
				break;
			case R.id.play_iv: {
				// Portrait stop hides its action bar before tearing playback down; stop_land below
				// does the same with the landscape bar.
				portraitActionBar.setVisibility(View.GONE);
				stopPlayback();
			}
			break;
			case R.id.selectChannel:
				showQualityPopup(channelGround);
				break;
			case R.id.stop_land:
				landscapeActionBar.setVisibility(View.GONE);
				stopPlayback();
				break;
			case R.id.sound_land:
				toggleListening(landscapeSoundButton);
				break;
			case R.id.play_previously_land:
				takePhoto();
				break;
			case R.id.play_video_land:
				toggleRecording(landscapeVideoButton);
				break;
			case R.id.land_select_video_quality:
				showQualityPopup(landscapeQualityText);
				break;
			case R.id.play_talk_bt:
				// Opening the talk panel starts listening when the flag is off, but the flag
				// itself is left false.
				talkBackLayout.setVisibility(View.VISIBLE);
				if(!listening) {
					camera.startListening(channel);
				}
				animateView(talkBackLayout,R.anim.dialog_button_show);
				break;
			case R.id.play_previously_bt:
				takePhoto();
				break;
			case R.id.listening_rl:
				toggleListening(listeningButton);
				break;
			case R.id.play_video_bt:
				toggleRecording(videoButton);
				break;
			case R.id.history_iv:
				//查看历史视频点击
				Intent historyIntent = new Intent(getBaseContext(),HistoryRecordActivity.class);
				Bundle historyExtras = new Bundle();
				// The same Device object from the intent is passed on under the "device" key.
				historyExtras.putSerializable("device",device);
				historyIntent.putExtras(historyExtras);
				startActivity(historyIntent);
				
			    break;
			case R.id.call_close_iv:
				talkBackLayout.setVisibility(View.GONE);
				if(camera != null)
				{
					// Closing the panel stops listening only when the flag is false, so audio the
					// user turned on with the listen button keeps running.
					if(!listening)
					{
						camera.stopListening(channel);
					}
				}
				animateView(talkBackLayout,R.anim.dialog_button_dismiss);
				break;
		}
	}
	/**
	 * 设备层次布局设置
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		Configuration config = getResources().getConfiguration();	
		
		// Both branches dismiss an open quality popup, since its position was taken from an anchor
		// in the old layout.
		if(config.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if(qualityPopup != null) qualityPopup.dismiss();
				
			// Landscape goes full screen, hides everything but the video and starts the row_anim
			// frame animation on the multi button.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

			contentLayout.setVisibility(View.GONE);
			landscapeActionBar.setVisibility(View.GONE);
			portraitActionBar.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			landscapeMultiButton.setImageResource(R.anim.row_anim);
			AnimationDrawable multiAnim = (AnimationDrawable) landscapeMultiButton.getDrawable();
			multiAnim.start();
		}
		else if(config.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
            if(qualityPopup != null) qualityPopup.dismiss();
			
			// Portrait removes the full-screen and no-limits flags and restores the content,
			// button and scroll layouts. Both action bars stay hidden until toggleControls.
			WindowManager.LayoutParams attrs = getWindow().getAttributes(); 
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN); 
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			
			contentLayout.setVisibility(View.VISIBLE);
			landscapeActionBar.setVisibility(View.GONE);
			portraitActionBar.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 创建对讲 播放视频页面
	 */
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Keeps the screen on for as long as this window is visible.
		final int KEEP_SCREEN_ON = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		this.getWindow().setFlags(KEEP_SCREEN_ON,KEEP_SCREEN_ON);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

		setContentView(R.layout.live_view_portrait);

		preferences = getSharedPreferences("setQuality", MODE_PRIVATE);
		// typeMode 0, 1 and 2 map to quality codes 1, 3 and 4. Any other mode leaves qualityType
		// at 0, which applyQuality turns into 4.
		int mode=preferences.getInt("typeMode", 0);
		switch(mode){
		case 0:
			qualityType =1;
			break;
		case 1:
			qualityType =3;
			break;
		case 2:
			qualityType =4;
			break;

		}
		device = (Device)getIntent().getSerializableExtra("device");
		// Camera and session are looked up by device serial. If none exists yet, the device is registered
		// and looked up again. The intent must carry "device"; a missing extra fails at getSn().
		camera = CameraManager.cameras.get(device.getSn());
		cameraSession = CameraManager.sessions.get(device.getSn());

		if(camera == null)
		{
			
			CameraManager.addCamera(this,device);
			camera = CameraManager.cameras.get(device.getSn());
			cameraSession = CameraManager.sessions.get(device.getSn());
		}
		
		// Channel 0 is used for every startShow, audio call and callback filter on this screen.
		channel = 0;
		
		initViews();
		// The timers start before connectDevice, so the spinner and status run while the session
		// comes up.
		startPolling(this);
		startStatusTimer();
		
		connectDevice();
		
		deviceCache = new DatabaseUtil(getBaseContext(),"device");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// The poll timer is static, so it is cancelled here or it outlives the screen.
		if(pollTimer != null)
		{
			pollTimer.cancel();
			pollTimer = null;
		}
	}
	
	/**
	 * 播放暂停生命周期
	 */
	@Override
	protected void onPause() 
	{
		// Hides the talk panel, resends the current quality, stops audio and the show, and
		// detaches the monitor. The static flags are kept so onResume can restore audio. The poll
		// timer keeps running.
		super.onPause();
		
		DebugLog.logInfo("---whicth_activity_life---","onPause()");
		
		if(talkBackLayout.getVisibility() == View.VISIBLE)
		{
			talkBackLayout.setVisibility(View.GONE);
		}
		
		if(camera != null)
		{
			applyQuality();
			camera.stopSpeaking(channel);
			camera.stopListening(channel);
			camera.stopShow(channel);
		}
		
		if(monitorView != null)
		{
			monitorView.deattachCamera();
		}
		
		if(statusTimer != null)
		{
			statusTimer.cancel();
			statusTimer = null;
			connectProgress = 0;
		}
	}

	/**
	 * 摄像头恢复生命周期
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Only while playback was showing; after stopPlayback the user must press play instead.
		// Audio is restarted from the kept static flags.
		if(isShowing && camera != null)
		{
			DebugLog.logInfo("---whicth_activity_life---","onResume()");
			
			startStatusTimer();
			refreshIcon.setVisibility(View.VISIBLE);
			refreshIcon.startAnimation(refreshAnimation);
			statusText.setVisibility(View.VISIBLE);
			playMainButton.setVisibility(View.GONE);    
			
			if(monitorView != null)
			{
				monitorView.attachCamera(camera, channel);	
				monitorView.setVisibility(View.VISIBLE);
			}
			camera.startShow(channel);	
			
			if(listening)
			{
				camera.startListening(channel);
				listeningRoundIcon.setVisibility(View.VISIBLE);
			}
			if(speaking)
			{
				camera.startSpeaking(channel);
				talkRoundIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onStop()
	{
		// The show was already stopped in onPause; this also disables the buttons and ends any
		// recording.
		super.onStop();
		
		if(camera != null)
		{
			DebugLog.logInfo("---whicth_activity_life---","onStop()");
			
			if(statusTimer != null)
			{
				statusTimer.cancel();
				statusTimer = null;
			}
			showDisabledIcons();
			connectProgress = 0;
				
			refreshIcon.setVisibility(View.GONE);
			monitorView.setVisibility(View.GONE);
			
			if(recording)
			{
				Configuration config = getResources().getConfiguration();
				if(config.orientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					stopRecording(landscapeVideoButton);
				}
				else
				{
					stopRecording(videoButton);
				}
			}
		}
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel,int resultCode) {
		// Callbacks are forwarded to messageHandler so the view updates run on the thread that
		// built the handler. Only the camera and channel this screen shows pass through; the
		// result code becomes message.what.
		if(this.camera == camera && avChannel == channel){
			Bundle bundle = new Bundle();
			bundle.putInt("avChannel",avChannel);
			
			Message message = messageHandler.obtainMessage();
			message.what = resultCode;
			message.setData(bundle);
			messageHandler.sendMessage(message);
		}
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
		// Code 98 is sent for every frame from any camera, before the camera and channel filter
		// below.
		messageHandler.sendEmptyMessage(98);
		
		if(this.camera == camera && avChannel == channel)
		{
			// The fields change only when the size differs, and that size is what a new recording
			// uses.
			if(bmp.getWidth() != frameWidth || bmp.getHeight() != frameHeight)
			{
				frameWidth = bmp.getWidth();
				frameHeight = bmp.getHeight();
			}
		}
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate,
			int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
		// The rate and count arguments are dropped; only message 99 with the channel goes to the
		// handler.
		if(this.camera == camera && avChannel == channel){
			Bundle bundle = new Bundle();
			bundle.putInt("avChannel",avChannel);
			
			Message message = messageHandler.obtainMessage();
			message.what = 99;
			message.setData(bundle);
			messageHandler.sendMessage(message);
		}
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
		// IO control replies are filtered by camera but not by channel. The message type becomes
		// "what", and the raw payload goes into the bundle under "data".
		if(this.camera == camera)
		{
			Bundle bundle = new Bundle();
			bundle.putInt("avChannel",avChannel);
			bundle.putByteArray("data",data);
			
			Message message = messageHandler.obtainMessage();
			message.what = avIOCtrlMsgType;
			message.setData(bundle);
			messageHandler.sendMessage(message);
			
			Log.i("avIOCtrlMsgType",message.what + "");
		}
	}


	@Override
	public void receiveSessionInfo(Camera camera, int resultCode)
	{
		// Session results are filtered by camera only and carry an empty bundle, with the result
		// code as "what".
		if(this.camera == camera)
		{
			Bundle bundle = new Bundle();
			
			Message message = messageHandler.obtainMessage();
			message.what = resultCode;
			message.setData(bundle);
			messageHandler.sendMessage(message);
		}
	}
}
