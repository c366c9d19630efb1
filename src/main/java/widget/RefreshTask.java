package widget;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;

import java.util.TimerTask;

/**
 * Runs every second while the live view's controls are up. Each tick measures the app's traffic
 * (getSpeed in KB/s and getElapsed, the total in KB) and sends message 22 so the handler shows
 * them; after HIDE_TICKS ticks without a restart it sends message 23, which hides the action
 * bars and stops the timer. A tap restarts the task, so the bars hide some seconds after the last tap.
 */
public class RefreshTask extends TimerTask {

	static final int HIDE_TICKS = 5;

	private static long speed;
	private static long elapsed;

	private final Context context;
	private final Handler handler;
	private int ticks;
	private long lastBytes = -1;

	/**
	 * The screen size is taken for the caller's form and not used; ticks is the count to start from.
	 */
	public RefreshTask(Context context, Handler handler, int screenWidth, int screenHeight, int ticks) {
		this.context = context;
		this.handler = handler;
		this.ticks = ticks;
	}

	public static synchronized long getElapsed() {
		return elapsed;
	}

	public static synchronized long getSpeed() {
		return speed;
	}

	@Override
	public void run() {
		long bytes = totalBytes(context);
		synchronized (RefreshTask.class) {
			// The first tick of a task has nothing to compare with and keeps the last speed.
			if (lastBytes >= 0) {
				speed = bytes >= lastBytes ? (bytes - lastBytes) / 1024 : 0;
			}
			elapsed = bytes / 1024;
		}
		lastBytes = bytes;
		handler.sendEmptyMessage(22);
		ticks++;
		if (ticks >= HIDE_TICKS) {
			handler.sendEmptyMessage(23);
		}
	}

	/** Bytes the app has received and sent, 0 where the platform does not count them. */
	static long totalBytes(Context context) {
		int uid = context.getApplicationInfo().uid;
		long rx = TrafficStats.getUidRxBytes(uid);
		long tx = TrafficStats.getUidTxBytes(uid);
		return Math.max(rx, 0) + Math.max(tx, 0);
	}
}
