package com.fennovo.video;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Storage helpers of the live view: snapshots and record covers are written under the external
 * storage (Monitor/yyyy.MM.dd/ and MonCamera/), named by the time in milliseconds.
 */
public class MediaUtil {

	public static boolean isSdCardReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Name of a new snapshot: the current time in milliseconds plus ".jpg". */
	public static String createFileName() {
		return System.currentTimeMillis() + ".jpg";
	}

	/**
	 * Writes the bitmap to path, as PNG when the name ends in ".png" and as JPEG otherwise.
	 * @return true when the whole file was written
	 */
	public static boolean saveBitmap(String path, Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			boolean written = bitmap.compress(format, 100, out);
			out.flush();
			return written;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** A short white flash: the view shows and fades out, then hides again. */
	public static void showFlash(View view) {
		if (view == null) {
			return;
		}
		AlphaAnimation flash = new AlphaAnimation(1.0f, 0.0f);
		flash.setDuration(400);
		flash.setAnimationListener(new FlashEndListener(view));
		view.setVisibility(View.VISIBLE);
		view.startAnimation(flash);
	}
}
