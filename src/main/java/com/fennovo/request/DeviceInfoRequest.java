/*
 * Request bean pairing a device serial string with an int userId, which reads 0 until set.
 */
package com.fennovo.request;

public class DeviceInfoRequest extends ModelRequest {
	
	private String deviceSn;
	
	private int userId;

	public String getDeviceSn() {
		return deviceSn;
	}

	public int getUserId() {
		return userId;
	}

	public void setDeviceSn(String deviceSn) {
		this.deviceSn = deviceSn;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
	
}
