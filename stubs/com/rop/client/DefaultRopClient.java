/*
 * Stand-in for the RPC client that api/UserApi uses (own code, written from its callers): one
 * client per router URL. Each call (see ClientRequest) goes out as an HTTP request to that URL
 * carrying the request object's fields and the parameters method, v, appKey and the message format.
 */
package com.rop.client;

import com.rop.MessageFormat;

public class DefaultRopClient {
	final String url;
	final String appKey;
	String formatParamName = "format";
	MessageFormat format = MessageFormat.json;

	/** appSecret is kept by no one: the server this app talks to takes no signature. */
	public DefaultRopClient(String url, String appKey, String appSecret) {
		this.url = url;
		this.appKey = appKey;
	}

	/** Names the parameter that carries the message format. */
	public void setFormatParamName(String formatParamName) {
		this.formatParamName = formatParamName;
	}

	public void setMessageFormat(MessageFormat format) {
		this.format = format;
	}

	/** A new request through this client. */
	public ClientRequest buildClientRequest() {
		return new ClientRequest(this);
	}
}
