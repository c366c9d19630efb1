package com.fennovo.request;

/**
 * type is "1" for a code to sign up with and "2" for one to reset the password with.
 */
public class GetValidateRequest extends ModelRequest {

	private String userName;

	private String type;

	public void setType(String type) {
		this.type = type;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
