package widget;

import android.content.Context;
import android.os.Handler;

import com.fennovo.util.ScreenUtil;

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
	private long lastKb = -1;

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
		long kb = ScreenUtil.getTotalFlow(context);
		synchronized (RefreshTask.class) {
			// The first tick of a task has nothing to compare with and keeps the last speed.
			if (lastKb >= 0) {
				speed = kb >= lastKb ? kb - lastKb : 0;
			}
			elapsed = kb;
		}
		lastKb = kb;
		handler.sendEmptyMessage(22);
		ticks++;
		if (ticks >= HIDE_TICKS) {
			handler.sendEmptyMessage(23);
		}
	}
}
