/*
 * Stand-in for the QR scanner's inactivity timer, under the shrunk name the app calls (the
 * scanner's capture part is not available here): finishes the scanning activity after five
 * minutes without activity.
 */
package com.google.zxing.d;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class g {

	private static final long INACTIVITY_MS = 5 * 60 * 1000L;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finish;

	public g(final Activity activity) {
		finish = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		a();
	}

	/** Activity: the five minutes start again. */
	public void a() {
		handler.removeCallbacks(finish);
		handler.postDelayed(finish, INACTIVITY_MS);
	}

	/** Shut down. */
	public void b() {
		handler.removeCallbacks(finish);
	}
}
