package com.fennovo.video;

import android.graphics.Bitmap;

/**
 * The per-device record kept by CameraManager beside each DeviceCamera, keyed by serial number.
 * The account and password are the ones the camera is started with; the app reads nothing else
 * of what its callers pass, so nothing else is kept.
 */
public class CameraSession {

	public String account;
	public String password;

	public CameraSession(long dbId, String sessionId, String name, String uid, String account,
			String password, String status, int eventNotification, int channelIndex, Bitmap snapshot) {
		this.account = account;
		this.password = password;
	}
}
