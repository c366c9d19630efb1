/*
 * Stand-in for the camera vendor's P2P SDK (not available here): byte helpers for the
 * little-endian IOCtrl messages.
 */
package com.tutk.IOTC;

public class Packet {

	public static int byteArrayToInt_Little(byte[] bytes, int from) {
		return (bytes[from] & 0xff) | (bytes[from + 1] & 0xff) << 8 | (bytes[from + 2] & 0xff) << 16
				| (bytes[from + 3] & 0xff) << 24;
	}

	public static int byteArrayToInt_Little(byte[] bytes) {
		return byteArrayToInt_Little(bytes, 0);
	}
}
