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
		int n = frames.size();
		int movi = 4;
		int largest = 0;
		for (byte[] f : frames) {
			movi += 8 + f.length + (f.length & 1);
			largest = Math.max(largest, f.length);
		}
		int riff = 4 + 8 + 192 + 8 + movi + 8 + 16 * n;
		ByteBuffer b = AVIOCTRLDEFs.buffer(8 + riff);
		fourcc(b, "RIFF").putInt(riff);
		fourcc(b, "AVI ");
		fourcc(b, "LIST").putInt(192);
		fourcc(b, "hdrl");
		fourcc(b, "avih").putInt(56);
		b.putInt(1000000 / fps).putInt(largest * fps).putInt(0).putInt(0x10).putInt(n).putInt(0)
				.putInt(1).putInt(largest).putInt(width).putInt(height).putInt(0).putInt(0).putInt(0).putInt(0);
		fourcc(b, "LIST").putInt(116);
		fourcc(b, "strl");
		fourcc(b, "strh").putInt(56);
		fourcc(b, "vids");
		fourcc(b, "MJPG");
		b.putInt(0).putShort((short) 0).putShort((short) 0).putInt(0).putInt(1).putInt(fps).putInt(0)
				.putInt(n).putInt(largest).putInt(-1).putInt(0)
				.putShort((short) 0).putShort((short) 0).putShort((short) width).putShort((short) height);
		fourcc(b, "strf").putInt(40);
		b.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24);
		fourcc(b, "MJPG");
		b.putInt(width * height * 3).putInt(0).putInt(0).putInt(0).putInt(0);
		fourcc(b, "LIST").putInt(movi);
		fourcc(b, "movi");
		for (byte[] f : frames) {
			fourcc(b, "00dc").putInt(f.length);
			b.put(f);
			if ((f.length & 1) == 1)
				b.put((byte) 0);
		}
		fourcc(b, "idx1").putInt(16 * n);
		int offset = 4;
		for (byte[] f : frames) {
			fourcc(b, "00dc").putInt(0x10).putInt(offset).putInt(f.length);
			offset += 8 + f.length + (f.length & 1);
		}
		try {
			FileOutputStream out = new FileOutputStream(path);
			out.write(b.array());
			out.close();
		} catch (IOException e) {
			Log.e("IOTC", "cannot write " + path, e);
		}
	}

	private static ByteBuffer fourcc(ByteBuffer b, String code) {
		for (int i = 0; i < 4; i++)
			b.put((byte) code.charAt(i));
		return b;
	}
}
