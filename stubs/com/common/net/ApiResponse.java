/*
 * Stand-in: the result of one call of the RPC client (stubs/com/c), under the name that
 * activity/PirToggleTask uses. com.http.result.CallResult and com.c.b.b extend it, so the one
 * object that UserApi returns fits all three names.
 */
package com.common.net;

public abstract class ApiResponse<T> {

	/** The server's error (code and message) when the call failed, else null. */
	public abstract com.c.b.a a();

	/** The reply read into the response class when the call went through, else null. */
	public abstract T b();

	/** True when the server answered with a reply rather than an error. */
	public abstract boolean c();

	public T getData() {
		return b();
	}

	public boolean isSuccess() {
		return c();
	}

	public com.c.b.a getError() {
		return a();
	}
}
