/*
 * Write-only request naming a device and a user by int ids, together with a validate code; both
 * ids stay 0 until set.
 */
package com.fennovo.request;

public class UserDeviceRequest extends ModelRequest {

	private int deviceId;

	private String validateCode;

	private int userId;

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
