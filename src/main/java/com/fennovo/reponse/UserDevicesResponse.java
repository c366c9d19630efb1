/*
 * The user's device list plus an unread count, the same pair LoginResponse carries, without the
 * session and user data.
 */
package com.fennovo.reponse;

import java.util.List;

public class UserDevicesResponse extends ModelResponse {
	private List<Device> devices;
	private int noReadNum;

	public int getNoReadNum() {
		return noReadNum;
	}

	public List<Device> getUserDevices() {
		return devices;
	}

	public void setDevices(List<Device> devices) {
		this.devices = devices;
	}

	public void setNoReadNum(int noReadNum) {
		this.noReadNum = noReadNum;
	}
}
