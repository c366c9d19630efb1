/*
 * The login result: session id, unread count, the user's device list and the user record.
 */
package com.fennovo.reponse;

import java.util.List;

public class LoginResponse extends ModelResponse {

	private List<Device> devices;
	private int noReadNum;
	private String sessionId;
	private User user;

	/**
	 * The user is created here and setUser only fills in its fields, so getUser never returns
	 * null.
	 */
	public LoginResponse() {
		user = new User();
	}

	public int getNoReadNum() {
		return noReadNum;
	}

	public String getSessionId() {
		return sessionId;
	}

	public User getUser() {
		return user;
	}

	/**
	 * Reads the field set by setDevices; it is null until that is called.
	 */
	public List<Device> getUserDevices() {
		return devices;
	}

	public void setDevices(List<Device> devices) {
		this.devices = devices;
	}

	public void setNoReadNum(int noReadNum) {
		this.noReadNum = noReadNum;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setUser(long userId, String userName, String password) {
		user.setUserId(userId);
		user.setUserName(userName);
		user.setPassword(password);
	}
}
