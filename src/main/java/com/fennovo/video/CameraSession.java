package com.fennovo.video;

import android.graphics.Bitmap;

/**
 * The per-device record kept by CameraManager beside each DeviceCamera, keyed by serial number.
 * The account and password are the ones the camera is started with.
 */
public class CameraSession {

	public long dbId;
	public String sessionId;
	public String name;
	public String uid;
	public String account;
	public String password;
	public String status;
	public int eventNotification;
	public int channelIndex;
	public Bitmap snapshot;

	public CameraSession(long dbId, String sessionId, String name, String uid, String account,
			String password, String status, int eventNotification, int channelIndex, Bitmap snapshot) {
		this.dbId = dbId;
		this.sessionId = sessionId;
		this.name = name;
		this.uid = uid;
		this.account = account;
		this.password = password;
		this.status = status;
		this.eventNotification = eventNotification;
		this.channelIndex = channelIndex;
		this.snapshot = snapshot;
	}
}
