/*
 * Stand-in: the error the server answers instead of a reply, {"error":{"code":"21","message":..}}
 * (see the RPC client, com.rop.client.ClientRequest). "21" means the session is unknown or expired.
 */
package com.rop.response;

public class ErrorResponse {
	private final String code;
	private final String message;

	public ErrorResponse(String code, String message) {
		this.code = code;
		this.message = message;
	}

	/** The error code, e.g. "21". */
	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		return code + ": " + message;
	}
}
