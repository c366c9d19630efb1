package com.fennovo.video;

import com.fennovo.util.TimeFormatUtil;

import java.util.Locale;

/**
 * Text for the traffic and time labels.
 */
public class TextFormatter {

	/** A traffic amount in KB, as "0.00KB", "1.50MB" or "2.00GB". */
	public static String formatTraffic(long kb) {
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
}
