/*
 * Write-only request carrying a new account's user name, password and validate code, all strings,
 * plus the inherited session id.
 */
package com.fennovo.request;

public class UserRegisterRequest extends ModelRequest {

	private String userName;

	private String password;

	private String validateCode;

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}
}
