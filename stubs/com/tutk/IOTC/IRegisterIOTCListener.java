/*
 * Stand-in for the camera vendor's P2P SDK (not available here): the listener through which a
 * Camera reports its session, channel, frame and IOCtrl events. Calls come from the stand-in's
 * network thread, as they would from the SDK.
 */
package com.tutk.IOTC;

import android.graphics.Bitmap;

public interface IRegisterIOTCListener {

	/** A decoded frame of the channel. */
	void receiveFrameData(Camera camera, int avChannel, Bitmap bmp);

	/** Statistics, sent after each frame. */
	void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm,
			int frameCount, int incompleteFrameCount);

	/** Session state: 1 connecting, 2 connected, 3 off line, 4 unknown device, 6 time-out, 8 failed. */
	void receiveSessionInfo(Camera camera, int resultCode);

	/** AV channel state: 2 connected, 5 wrong password. */
	void receiveChannelInfo(Camera camera, int avChannel, int resultCode);

	/** An IOCtrl message from the device (a reply or an event report). */
	void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data);
}
