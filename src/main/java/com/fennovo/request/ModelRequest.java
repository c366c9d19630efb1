package com.fennovo.request;

/**
 * Base of every request: the session that log-in gave, sent as "sessionId"; null where a
 * call needs none.
 */
public class ModelRequest {

	private String sessionId;

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
