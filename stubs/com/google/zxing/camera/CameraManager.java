/*
 * Stand-in for the QR scanner's camera manager (the scanner's capture part is not available here,
 * and there is no camera): opening it checks the picture file named by the system property
 * fennovo.qr.image, and every preview frame is that picture.
 */
package com.google.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public final class CameraManager {

	private static CameraManager manager;
	private volatile boolean open;

	/** Makes the manager once. */
	public static void init(Context context) {
		if (manager == null)
			manager = new CameraManager();
	}

	public static CameraManager get() {
		return manager;
	}

	/** Opens the "camera": IOException when fennovo.qr.image names no picture file. */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (picture() == null)
			throw new IOException("no camera here: set fennovo.qr.image to a picture file");
		open = true;
	}

	/** Closes it. */
	public void closeDriver() {
		open = false;
	}

	/** The current preview frame, or null when closed or the picture cannot be read. */
	public Bitmap frame() {
		File picture = picture();
		return open && picture != null ? BitmapFactory.decodeFile(picture.getPath()) : null;
	}

	private static File picture() {
		String path = System.getProperty("fennovo.qr.image");
		return path != null && new File(path).isFile() ? new File(path) : null;
	}
}
