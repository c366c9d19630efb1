/*
 * A response that adds a single DeviceVersion to the success flag and error message inherited from
 * ModelResponse.
 */
package com.fennovo.reponse;

import com.fennovo.request.DeviceVersion;

public class DeviceVersionResponse extends ModelResponse {
	private DeviceVersion version;

	public DeviceVersion getVersion() {
		return version;
	}

	public void setVersion(DeviceVersion version) {
		this.version = version;
	}
}
