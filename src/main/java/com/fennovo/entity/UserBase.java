package com.fennovo.entity;

import com.a.a.a.a.b;

public class UserBase extends EntityBase {
	@b(a = "userId")
	private long userId;
	@b(a = "userName")
	private String userName;
	@b(a = "password")
	private String password;
	@b(a = "sessionId")
	private String sessionId;
	@b(a = "devices")
	private String devices;

	public String getDevices() {
		return devices;
	}

	public String getPassword() {
		return password;
	}

	public String getSessionId() {
		return sessionId;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setDevices(String devices) {
		this.devices = devices;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
