/*
 * Adds a user's id, name, password, session id and device list to EntityBase, each stored by
 * xutils in the column named by its annotation.
 */
package com.fennovo.entity;

import com.lidroid.xutils.db.annotation.Column;

public class UserBase extends EntityBase {
	/**
	 * Primitive long, so an unset user id reads as 0, not null.
	 */
	@Column(column = "userId")
	private long userId;
	@Column(column = "userName")
	private String userName;
	@Column(column = "password")
	private String password;
	@Column(column = "sessionId")
	private String sessionId;
	/**
	 * All of a user's devices are kept in one string column; how they are joined is left to the
	 * caller.
	 */
	@Column(column = "devices")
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
