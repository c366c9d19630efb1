/*
 * Stand-in for the QR scanner's inactivity timer (the scanner's capture part is not available
 * here): finishes the scanning activity after five
 * minutes without activity.
 */
package com.google.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InactivityTimer {

	private static final long INACTIVITY_MS = 5 * 60 * 1000L;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finish;

	public InactivityTimer(final Activity activity) {
		finish = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	/** Activity: the five minutes start again. */
	public void onActivity() {
		handler.removeCallbacks(finish);
		handler.postDelayed(finish, INACTIVITY_MS);
	}

	/** Shut down. */
	public void shutdown() {
		handler.removeCallbacks(finish);
	}
}
