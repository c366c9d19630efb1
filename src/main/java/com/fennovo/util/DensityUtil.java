/*
 * Converts dp values to whole pixels for a given context.
 */
package com.fennovo.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * 将dp值转换为像素值，四舍五入
	 */
	public static int dipToPx(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds: 7dp at density 1.5 is 10.5, which gives 11.
		return (int) (dpValue * scale + 0.5f);
	}
}
