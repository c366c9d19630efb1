package com.fennovo.request;

public class UserDeviceRequest extends ModelRequest {

	private int deviceId;

	private String validateCode;

	private int userId;

	public int getDeviceId() {
		return deviceId;
	}

	public int getUserId() {
		return userId;
	}

	public String getValidateCode() {
		return validateCode;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}
}
