/*
 * Stand-in: the result of one RPC call (see d): either the reply read into the response class or
 * the server's error. Also known as CallResult and ApiResponse, which it extends.
 */
package com.c.b;

import com.http.result.CallResult;

public class b<T> extends CallResult<T> {
	private final a error;
	private final T body;

	public b(a error, T body) {
		this.error = error;
		this.body = body;
	}

	@Override
	public a a() {
		return error;
	}

	@Override
	public T b() {
		return body;
	}

	@Override
	public boolean c() {
		return error == null;
	}
}
