package com.fennovo.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil2 {

	/**
	 * 获取屏幕的宽度
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		// Works with any Context, unlike DialogUtil.getScreenWidth, which needs an Activity.
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
}
