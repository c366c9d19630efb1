/*
 * Stand-in for the camera vendor's P2P SDK (not available here): the IOCtrl message types and the
 * request builders that the app calls, plus the stream definition it reads from a 809 reply.
 * All messages are little-endian.
 */
package com.tutk.IOTC;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AVIOCTRLDEFs {

	/** Play a recorded clip: int channel, then the clip's name. */
	public static final int IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL = 794;
	/** int channel, the clip's name, then one byte: 1 playing, 0 ended. */
	public static final int IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP = 795;
	/** Set the stream quality: int channel, byte quality (1 max .. 5 min), 3 reserved. */
	public static final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ = 800;
	public static final int IOTYPE_USER_IPCAM_GETSTREAMCTRL_REQ = 802;
	/** int channel, byte quality, 3 reserved. */
	public static final int IOTYPE_USER_IPCAM_GETSTREAMCTRL_RESP = 803;
	public static final int IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ = 808;
	/** int count, then count 8-byte SStreamDef. */
	public static final int IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_RESP = 809;
	public static final int IOTYPE_USER_IPCAM_GET_TIMEZONE_REQ = 928;
	/** int size (268), int supported, int minutes from GMT, 256-byte zone name. */
	public static final int IOTYPE_USER_IPCAM_GET_TIMEZONE_RESP = 929;
	/** Same layout as the 929 reply. */
	public static final int IOTYPE_USER_IPCAM_SET_TIMEZONE_REQ = 944;
	public static final int IOTYPE_USER_IPCAM_SET_TIMEZONE_RESP = 945;

	static ByteBuffer buffer(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	public static class SMsgAVIoctrlSetStreamCtrlReq {
		public static byte[] parseContent(int channel, byte quality) {
			return buffer(8).putInt(channel).put(quality).array();
		}
	}

	public static class SMsgAVIoctrlGetSupportStreamReq {
		public static byte[] parseContent() {
			return new byte[4];
		}
	}

	public static class SMsgAVIoctrlDeviceInfoReq {
		public static byte[] parseContent() {
			return new byte[4];
		}
	}

	public static class SMsgAVIoctrlGetAudioOutFormatReq {
		public static byte[] parseContent() {
			return new byte[8];
		}
	}

	public static class SMsgAVIoctrlTimeZone {
		public static byte[] parseContent() {
			return buffer(268).putInt(268).array();
		}
	}

	public static class SMsgAVIoctrlAVStream {
		public static byte[] parseContent(int channel, byte[] videoName) {
			return buffer(4 + videoName.length).putInt(channel).put(videoName).array();
		}
	}

	/** One stream of a 809 reply: short index, short channel, 4 reserved. */
	public static class SStreamDef {
		public int index;
		public int channel;

		public SStreamDef(byte[] data) {
			ByteBuffer fields = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
			index = fields.getShort(0) & 0xffff;
			channel = fields.getShort(2) & 0xffff;
		}
	}
}
