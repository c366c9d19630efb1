/*
 * Shows live video from one device on a Monitor widget. onCreate looks up the device's camera and
 * session in CameraManager by serial number, creating them on first use. It then registers this
 * screen as a listener, connects, starts channel 0 with the device password, sends query requests,
 * attaches the monitor and starts the show. onDestroy detaches the monitor, stops the show and
 * unregisters the listener, but does not disconnect. Every listener callback is empty.
 */
package com.fennovo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.fennovo.reponse.Device;
import com.fennovo.video.CameraManager;
import com.fennovo.video.CameraSession;
import com.fennovo.video.DeviceCamera;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Monitor;

public class TestActivity extends Activity implements IRegisterIOTCListener{
	
	private Monitor monitor;
	private DeviceCamera camera = null;
	private CameraSession cameraSession = null;
	Device device;
	private int channel = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		if(monitor!=null){
			monitor.deattachCamera();
		}
		monitor = null;
		monitor = (Monitor) findViewById(R.id.monitor);
		monitor.setMaxZoom(3);
		// The intent must carry a serialized Device under "device", and its serial number is the
		// key for both CameraManager maps.
		device = (Device) getIntent().getSerializableExtra("device");
		camera = CameraManager.cameras.get(device.getSn());
		cameraSession = CameraManager.sessions.get(device.getSn());
		// Both lookups run again after addCamera, because the first lookups happened before the
		// entries existed.
		if (camera == null) {
			CameraManager.addCamera(this, device);
			camera = CameraManager.cameras.get(device.getSn());
			cameraSession = CameraManager.sessions.get(device.getSn());
		}
		channel=0;
		camera.registerIOTCListener(this);
		camera.connect(device.getSn());
		// Logs in on channel 0 with the fixed account name "admin" and the password stored on the
		// device.
		camera.start(0, "admin", device.getPassword());
		// Query supported streams, device info, audio format and time zone
		camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ,
					AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
		camera.sendIOCtrl(0, 816,
					AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
		camera.sendIOCtrl(0, 810,
					AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
		camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_TIMEZONE_REQ,
					AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
		// The camera's own channel field is set to 1, while stream control, attachCamera and
		// startShow use this screen's channel, 0.
		camera.channel = 1;		
		monitor.attachCamera(camera, 0);
		// Stream control for channel 0, with flag byte 1, is requested after the monitor is
		// attached and before startShow begins delivering frames.
		camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ,
				AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq
						.parseContent(channel, (byte) 1));
		camera.startShow(channel);
		
	}
	/**
	 * Leaving stops the show and lets go of the camera, which CameraManager keeps for other screens.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		monitor.deattachCamera();
		camera.stopShow(channel);
		camera.unregisterIOTCListener(this);
	}
	/**
	 * This callback and those below are empty, so this screen ignores every channel, frame,
	 * session and IO-control event.
	 */
	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
		
	}
	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate,
			int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
		
	}
	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
		
	}
	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
		
	}
	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
		
	}
}
