/*
 * Stand-in: the result of one RPC call (see ClientRequest): either the reply read into the response
 * class or the server's error.
 */
package com.rop.client;

import com.rop.response.ErrorResponse;

public class CompositeResponse<T> {
	private final ErrorResponse error;
	private final T body;

	public CompositeResponse(ErrorResponse error, T body) {
		this.error = error;
		this.body = body;
	}

	/** The server's error (code and message) when the call failed, else null. */
	public ErrorResponse getErrorResponse() {
		return error;
	}

	/** The reply read into the response class when the call went through, else null. */
	public T getSuccessResponse() {
		return body;
	}

	/** True when the server answered with a reply rather than an error. */
	public boolean isSuccessful() {
		return error == null;
	}
}
