/*
 * Part of the stand-in for the camera vendor's P2P SDK (Camera.start_record): a recording of the
 * delivered frames, written as an MJPEG AVI file (one JPEG a frame) that ordinary players read.
 */
package com.tutk.IOTC;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

class Recording {

	private final String path;
	private final int fps;
	private int width;
	private int height;
	private final List<byte[]> frames = new ArrayList<byte[]>();

	/** Writes the (still empty) file at once. */
	Recording(String path, int width, int height, int fps) {
		this.path = path;
		this.width = width;
		this.height = height;
		this.fps = fps;
		write();
	}

	void add(Bitmap frame) {
		if (frames.isEmpty()) {
			width = frame.getWidth();
			height = frame.getHeight();
		}
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		frame.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
		frames.add(jpeg.toByteArray());
	}

	/** RIFF 'AVI ': LIST hdrl (avih, LIST strl (strh, strf)), LIST movi (00dc chunks), idx1. */
	void write() {
		int count = frames.size();
		int movi = 4;
		int largest = 0;
		for (byte[] jpeg : frames) {
			movi += 8 + jpeg.length + (jpeg.length & 1);
			largest = Math.max(largest, jpeg.length);
		}
		int riff = 4 + 8 + 192 + 8 + movi + 8 + 16 * count;
		ByteBuffer avi = AVIOCTRLDEFs.buffer(8 + riff);
		fourcc(avi, "RIFF").putInt(riff);
		fourcc(avi, "AVI ");
		fourcc(avi, "LIST").putInt(192);
		fourcc(avi, "hdrl");
		fourcc(avi, "avih").putInt(56);
		avi.putInt(1000000 / fps).putInt(largest * fps).putInt(0).putInt(0x10).putInt(count).putInt(0)
				.putInt(1).putInt(largest).putInt(width).putInt(height).putInt(0).putInt(0).putInt(0).putInt(0);
		fourcc(avi, "LIST").putInt(116);
		fourcc(avi, "strl");
		fourcc(avi, "strh").putInt(56);
		fourcc(avi, "vids");
		fourcc(avi, "MJPG");
		avi.putInt(0).putShort((short) 0).putShort((short) 0).putInt(0).putInt(1).putInt(fps).putInt(0)
				.putInt(count).putInt(largest).putInt(-1).putInt(0)
				.putShort((short) 0).putShort((short) 0).putShort((short) width).putShort((short) height);
		fourcc(avi, "strf").putInt(40);
		avi.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24);
		fourcc(avi, "MJPG");
		avi.putInt(width * height * 3).putInt(0).putInt(0).putInt(0).putInt(0);
		fourcc(avi, "LIST").putInt(movi);
		fourcc(avi, "movi");
		for (byte[] jpeg : frames) {
			fourcc(avi, "00dc").putInt(jpeg.length);
			avi.put(jpeg);
			if ((jpeg.length & 1) == 1)
				avi.put((byte) 0);
		}
		fourcc(avi, "idx1").putInt(16 * count);
		int offset = 4;
		for (byte[] jpeg : frames) {
			fourcc(avi, "00dc").putInt(0x10).putInt(offset).putInt(jpeg.length);
			offset += 8 + jpeg.length + (jpeg.length & 1);
		}
		try {
			FileOutputStream out = new FileOutputStream(path);
			out.write(avi.array());
			out.close();
		} catch (IOException e) {
			Log.e("IOTC", "cannot write " + path, e);
		}
	}

	private static ByteBuffer fourcc(ByteBuffer avi, String code) {
		for (int i = 0; i < 4; i++)
			avi.put((byte) code.charAt(i));
		return avi;
	}
}
