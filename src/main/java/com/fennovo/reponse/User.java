/*
 * Plain holder of one account's numeric id, user name and password, with a getter and setter for
 * each field and no checks on any value.
 */
package com.fennovo.reponse;

public class User {

	private long userId;

	private String userName;

	private String password;

	public String getPassword() {
		return password;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
