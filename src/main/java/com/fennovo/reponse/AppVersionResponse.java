package com.fennovo.reponse;

/**
 * The app's latest version and the address of its package.
 */
public class AppVersionResponse extends ModelResponse {

	private String version;

	private String url;

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}
}
