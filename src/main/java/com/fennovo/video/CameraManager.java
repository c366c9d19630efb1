package com.fennovo.video;

import android.content.Context;

import com.fennovo.reponse.Device;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The one registry of the app's cameras, keyed by device serial number: the DeviceCamera and its
 * CameraSession record.
 */
public class CameraManager {

	public static final Map<String, DeviceCamera> cameras = new ConcurrentHashMap<String, DeviceCamera>();
	public static final Map<String, CameraSession> sessions = new ConcurrentHashMap<String, CameraSession>();

	/** Push client id sent with the push mapping request (the Getui client id). */
	public static String token;

	/**
	 * Builds the camera and its record for a device and keeps both under its serial number.
	 * The camera is not connected here; callers connect and start it.
	 */
	public static void addCamera(Context context, Device device) {
		String sn = device.getSn();
		DeviceCamera camera = new DeviceCamera(device.getName(), sn, "admin", device.getPassword());
		CameraSession session = new CameraSession(0L, camera.getSessionId(), device.getName(), sn,
				"admin", device.getPassword(), "", 0, 0, null);
		sessions.put(sn, session);
		cameras.put(sn, camera);
	}

	/** After log-in: one camera for each of the user's devices, and the push token. */
	public static void initCameras(Context context, List<Device> devices) {
		token = context.getSharedPreferences("User", Context.MODE_PRIVATE)
				.getString("geTuiClientId", token);
		for (Device device : devices) {
			if (device.getSn() != null && !cameras.containsKey(device.getSn()))
				addCamera(context, device);
		}
	}
}
