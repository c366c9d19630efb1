/*
 * Request bean for updating a device: an int userId plus sn, deviceName and offNote strings. The
 * class only stores the values and does not check or trim them.
 */
package com.fennovo.request;

public class UpdateDeviceRequest extends ModelRequest {
	
	private int userId;
	
	private String sn;
	
	private String deviceName;
	
	private String offNote;

	public String getDeviceName() {
		return deviceName;
	}

	public String getOffNote() {
		return offNote;
	}

	public String getSn() {
		return sn;
	}

	public int getUserId() {
		return userId;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setOffNote(String offNote) {
		this.offNote = offNote;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
