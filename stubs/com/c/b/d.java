/*
 * Stand-in for the RPC client that api/UserApi uses (own code, written from its callers): one
 * client per router URL. Each call (see c) goes out as an HTTP request to that URL carrying the
 * request object's fields and the parameters method, v, appKey and the message format.
 */
package com.c.b;

import com.c.b_2;

public class d {
	final String url;
	final String appKey;
	String formatParamName = "format";
	b_2 format = b_2.json;

	/** appSecret is kept by no one: the server this app talks to takes no signature. */
	public d(String url, String appKey, String appSecret) {
		this.url = url;
		this.appKey = appKey;
	}

	/** Names the parameter that carries the message format. */
	public void a(String formatParamName) {
		this.formatParamName = formatParamName;
	}

	public void a(b_2 format) {
		this.format = format;
	}

	/** A new request through this client. */
	public c a() {
		return new c(this);
	}
}
