package common;

import android.content.Context;
import android.os.Handler;

/**
 * The same task as widget.RefreshTask; its static getElapsed and getSpeed are read through this name.
 */
public class RefreshTask extends widget.RefreshTask {

	public RefreshTask(Context context, Handler handler, int screenWidth, int screenHeight, int ticks) {
		super(context, handler, screenWidth, screenHeight, ticks);
	}
}
