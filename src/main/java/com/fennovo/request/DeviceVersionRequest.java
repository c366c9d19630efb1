package com.fennovo.request;

/**
 * type null asks for the latest firmware version; "update" starts the upgrade.
 */
public class DeviceVersionRequest extends ModelRequest {

	private String sn;

	private String type;

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setType(String type) {
		this.type = type;
	}
}
