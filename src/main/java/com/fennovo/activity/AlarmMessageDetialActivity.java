/*
 * Shows the details of one alarm message and plays its recording on a Monitor. onCreate takes the
 * MsgRecord from the intent, shows a loading dialog, starts MsgHolder with the handler and the
 * record's two ids, and then binds the views. IOTC callbacks for this screen's camera are turned
 * into messages on the handler, so the work happens through its message queue rather than inside
 * the callback. finish stops the progress timer; when connected is false, it also stops the show
 * and disconnects, and then it unregisters the listener.
 */
package com.fennovo.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.fennovo.entity.DeviceEvent;
import com.fennovo.entity.MsgRecord;
import com.fennovo.message.MsgHolder;
import com.fennovo.reponse.Device;
import com.fennovo.reponse.MsgResponse;
import com.fennovo.util.DialogUtil;
import com.fennovo.video.DeviceCamera;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;

import java.util.Timer;

public class AlarmMessageDetialActivity extends BaseActivity implements
		IRegisterIOTCListener {

	TextView alarmTimeText;
	TextView alarmTypeText;
	TextView deviceNameText;
	/** 返回按钮 */
	private ImageView backButton;
	private MsgRecord msgRecord;
	MsgResponse msgResponse;
	DeviceEvent deviceEvent;
	Monitor monitor;
	Dialog loadingDialog;
	Device device;
	String uid;
	DeviceCamera camera = null;
	/**
	 * Three states: finish tears the camera down only when this is false, and skips that step when
	 * it is null or true.
	 */
	Boolean connected=null;
	ImageView playRecordButton;
	ImageView refreshButton;
	TextView statusText;
	Animation refreshAnimation;	// 转动动画
	LinearInterpolator interpolator;
	
	private View.OnClickListener clickListener = new AlarmPlaybackClickListener(this);
	
	private void setClickListeners() {
		backButton.setOnClickListener(clickListener);
		playRecordButton.setOnClickListener(clickListener);
	}
	
	private void initViews() {
		// 绑定元素
		backButton = (ImageView) findViewById(R.id.layout_top).findViewById(
				R.id.left_iv);
		alarmTimeText = (TextView)findViewById(R.id.alarmTime);
		alarmTypeText = (TextView)findViewById(R.id.alarmType);
		deviceNameText = (TextView)findViewById(R.id.deviceName);
		playRecordButton = (ImageView)findViewById(R.id.playRecord);
		
		if(monitor!=null){
			monitor.deattachCamera();
		}
		monitor = (Monitor) findViewById(R.id.monitor);
		monitor.setMaxZoom(3);
		
		refreshButton = (ImageView) findViewById(R.id.refresh);
		statusText = (TextView) findViewById(R.id.status_tv);
		refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.progress_medium);
		interpolator = new LinearInterpolator();
		refreshAnimation.setInterpolator(interpolator);
		statusText.setVisibility(View.VISIBLE);
	}

	Handler handler = new AlarmMessageHandler(
			this);

	/**
	 * Static, so the progress value is shared by every instance and outlives the activity; finish
	 * resets it to 0 only on the teardown path.
	 */
	static int playProgress = 0;
	
	/**
	 * Runs RefreshProgressTask at once and then every 200 ms on the timer's own thread.
	 */
	final void startTimer () {
		timer = new Timer ();
		timer.schedule(new RefreshProgressTask(this), 0, 200);
	}

	/**
	 * Static, so finish can cancel whatever timer startTimer created; it is set to null after
	 * cancelling.
	 */
	static Timer timer;
	
	/**
	 * Cleanup runs here instead of in onDestroy, so it happens as soon as the screen finishes,
	 * right after super.finish.
	 */
	@Override
	public void finish(){
		super.finish();
		// 释放资源
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (connected != null && !connected) {
			if(monitor!=null){
				monitor.deattachCamera();
			}
			if (camera != null) {
				// Setting connected to true means a second call to finish skips this block and
				// does not stop and disconnect the camera again.
				connected = true;
				monitor.deattachCamera();
				playProgress = 0;
				camera.stopShow(0);
				camera.disconnect();
			}
		}
		if (camera != null) {
			camera.unregisterIOTCListener(this);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_message_detial);
		msgRecord = (MsgRecord) getIntent().getSerializableExtra("message");
		// The record must be present under "message" in the intent; the request is keyed by its
		// msgId and id.
		loadingDialog = DialogUtil.showLoadingDialog(this);
		// 加载数据
		MsgHolder.start(this, handler, msgRecord.getMsgId(),msgRecord.getId());
		initViews();
		setClickListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void receiveChannelInfo(Camera camera, int channel, int result) {
		// Only channel 0 of this screen's camera is forwarded, and the result code becomes the
		// message's what value.
		if (camera == this.camera && channel == 0) {
			Message msg = handler.obtainMessage();
			msg.what = result;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
		if (camera == this.camera && avChannel == 0) {
			Bundle bundle = new Bundle();
			Message msg = handler.obtainMessage();
			// Each frame posts what = 98; the bitmap is not passed on, and the attached bundle is
			// empty.
			msg.what = 98;
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate,
			int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
		if (camera == this.camera && avChannel == 0) {
			Message msg = handler.obtainMessage();
			// Frame statistics post what = 99 with no values attached.
			msg.what = 99;
			handler.sendMessage(msg);
		}
	}

	@Override

	public void receiveIOCtrlData(Camera camera, int avChannel,
			int avIOCtrlMsgType, byte[] data) {
		// The IO-control type itself becomes the what value, so these messages share one code
		// space with the fixed codes 98, 99 and 100 and with the session and channel result codes.
		if (this.camera == camera) {
			Message msg = handler.obtainMessage();
			msg.what = avIOCtrlMsgType;
			handler.sendMessage(msg);
		}
		// This check does not depend on the camera test, so any callback whose payload ends in a
		// zero byte also posts what = 100.
		if (data[data.length - 1] == 0) {
			Message msg = handler.obtainMessage();
			msg.what = 100;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
		// Session result codes are posted directly as what values.
		if (camera == this.camera) {
			Message msg = handler.obtainMessage();
			msg.what = resultCode;
			handler.sendMessage(msg);
		}
	}

}
