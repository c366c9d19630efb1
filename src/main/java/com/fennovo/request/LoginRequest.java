package com.fennovo.request;

/**
 * cid is the push client id of this install.
 */
public class LoginRequest extends ModelRequest {

	private String userName;

	private String password;

	private String cid;

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
