package com.fennovo.util;

import android.content.Context;

public class ConfigRefresher {

	/**
	 * Run every second by ConfigRefreshTask: adds the traffic since the last run to the once, day,
	 * month and total counters in the "config" preferences.
	 */
	public static void refresh(Context context) {
		FlowCounter.saveAllRows(context);
	}
}
