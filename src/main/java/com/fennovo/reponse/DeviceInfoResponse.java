/*
 * A ModelResponse that also carries a single Device, exposed through a getter only.
 */
package com.fennovo.reponse;

public class DeviceInfoResponse extends ModelResponse {

	private Device device;

	public Device getDevice() {
		return device;
	}
}
