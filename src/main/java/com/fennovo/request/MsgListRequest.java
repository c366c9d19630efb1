/*
 * Request bean holding a types string and three ints (userId, start and limit), each with a getter
 * and setter; any int that is never set stays 0.
 */
package com.fennovo.request;

public class MsgListRequest extends ModelRequest {
	
	private String types;
	
	private int userId;
	
	private int start;
	
	private int limit;
	
	public int getLimit() {
		return limit;
	}

	public int getStart() {
		return start;
	}

	public String getTypes() {
		return types;
	}

	public int getUserId() {
		return userId;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
