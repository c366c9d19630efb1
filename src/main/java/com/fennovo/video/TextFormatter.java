package com.fennovo.video;

import android.graphics.Bitmap;

import com.fennovo.util.TimeFormatUtil;

import java.util.Locale;

/**
 * Text for the traffic and time labels.
 */
public class TextFormatter {

	/** A traffic amount given in KB, as "0.00KB", "1.50MB" or "2.00GB". */
	public static String format(int kb) {
		return formatElapsed(kb);
	}

	/** The total traffic in KB (RefreshTask.getElapsed), in the same form as format. */
	public static String formatElapsed(long kb) {
		if (kb < 1024) {
			return String.format(Locale.US, "%.2fKB", (double) kb);
		} else if (kb < 1024 * 1024) {
			return String.format(Locale.US, "%.2fMB", kb / 1024.0);
		}
		return String.format(Locale.US, "%.2fGB", kb / (1024.0 * 1024.0));
	}

	/** A duration in milliseconds as "hh:mm:ss". */
	public static String formatDuration(long ms) {
		return TimeFormatUtil.formatDuration((int) ms);
	}

	/** Writes a device thumbnail; the same as MediaUtil.saveBitmap. */
	public static boolean saveBitmap(String path, Bitmap bitmap) {
		return MediaUtil.saveBitmap(path, bitmap);
	}
}
