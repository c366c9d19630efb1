/*
 * Stand-in for the camera vendor's P2P SDK (not available here): byte helpers for the
 * little-endian IOCtrl messages.
 */
package com.tutk.IOTC;

public class Packet {

	public static int byteArrayToInt_Little(byte[] b, int from) {
		return (b[from] & 0xff) | (b[from + 1] & 0xff) << 8 | (b[from + 2] & 0xff) << 16
				| (b[from + 3] & 0xff) << 24;
	}

	public static int byteArrayToInt_Little(byte[] b) {
		return byteArrayToInt_Little(b, 0);
	}
}
