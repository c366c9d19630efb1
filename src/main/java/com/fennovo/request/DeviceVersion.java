package com.fennovo.request;

/**
 * A firmware version, as DeviceVersionResponse carries it.
 */
public class DeviceVersion {

	private String version;

	public String getVersion() {
		return version;
	}
}
