/*
 * Turns the device's running traffic total from ScreenUtil into per-session, per-day, per-month
 * and overall counts, kept as ints in the "config" shared preferences. initFlow records the
 * starting point, saveAllRows adds up the counts in a fixed order, and resetRows zeroes the
 * current counters. All methods share StorageConfig.preferences, and each one except
 * getFlowSinceTemp sets it before use.
 */
package com.fennovo.util;

import android.content.Context;

import com.fennovo.config.StorageConfig;

public class FlowCounter {
	/**
	 * Set by computeOnceRow and later read by accumulateTotalRow, so the total step uses the
	 * traffic reading taken in the same save.
	 */
	private static int lastFlow = 0;
	/**
	 * Uses StorageConfig.preferences without loading it, so another method here must have set it
	 * first.
	 */
	public static int getFlowSinceTemp(Context context) {
		
		return ScreenUtil.getTotalFlow(context)-StorageConfig.preferences.getInt("tempFlow", 0);
		
	}

	public static int getPrefInt(Context context, String key) {
		StorageConfig.preferences = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		return StorageConfig.preferences.getInt(key, 0);
	}

	public static void putPrefInt(Context context, String key, int value) {
		StorageConfig.preferences = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		StorageConfig.preferences.edit().putInt(key, value).commit();
	}

	/**
	 * Sets startFlow and tempFlow to the same current reading, so both the session count and the
	 * next delta start from zero.
	 */
	public static int initFlow(Context context) {

		int flow = ScreenUtil.getTotalFlow(context);
		putPrefInt(context, "startFlow",flow );
		
		putPrefInt(context, "tempFlow", flow);
		return flow;
	}

	/**
	 * Measures against startFlow, so onceRow grows over the whole session instead of being reset
	 * on each save.
	 */
	public static int computeOnceRow(Context context) {
		int flow = ScreenUtil.getTotalFlow(context);
		int startFlow = getPrefInt(context, "startFlow");
		lastFlow = flow;
		int rowForOnce = flow - startFlow;
		putPrefInt(context, "onceRow", rowForOnce);
		return rowForOnce;
	}

	public static int accumulateDayRow(Context context) {
		// The day key uses the first ten characters of the current date-time text.
		String date = DateUtil.currentDateTime().substring(0, 10);
		int rowForDay = getPrefInt(context, "dayRow" + date)
				+ getFlowSinceTemp(context);
		putPrefInt(context, "dayRow" + date, rowForDay);

		// Removes only yesterday's key, so any older day keys that were missed are kept.
		StorageConfig.preferences.edit()
				.remove("dayRow" + DateUtil.yesterdayDate()).commit();

		return rowForDay;
	}

	public static int accumulateMonthRow(Context context) {
		// The month key uses the first seven characters of the date-time text.
		String date = DateUtil.currentDateTime().substring(0, 7);
		int rowForMonth = getPrefInt(context, "monthRow" + date)
				+ getFlowSinceTemp(context);
		putPrefInt(context, "monthRow" + date, rowForMonth);

		StorageConfig.preferences.edit()
				.remove("monthRow" + DateUtil.previousMonth()).commit();

		return rowForMonth;
	}

	public static int accumulateTotalRow(Context context) {
		StorageConfig.preferences = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// The key is spelled "totallRow", and any reads of this counter must use the same
		// spelling.
		int rowForTotal = getPrefInt(context, "totallRow")
				+ getFlowSinceTemp(context);
		putPrefInt(context, "totallRow", rowForTotal);
		
		// Moving tempFlow forward here means day and month must be added before this step, or they
		// would see a delta of zero.
		putPrefInt(context, "tempFlow", lastFlow);
		return rowForTotal;
	}

	/**
	 * Example: start and tempFlow are both 1000 and traffic is now 1500, so onceRow is 500 and
	 * day, month and total each gain 500, then tempFlow becomes 1500. At 1800, onceRow becomes 800
	 * and the others gain 300.
	 */
	public static void saveAllRows(Context context) {
		computeOnceRow(context);
		accumulateDayRow(context);
		accumulateMonthRow(context);
		accumulateTotalRow(context);
	}
	
	/**
	 * Zeroes only the current day and month keys plus the once and total counters; startFlow and
	 * tempFlow are left as they are.
	 */
	public static void resetRows(Context context){
		StorageConfig.preferences = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		StorageConfig.preferences.edit().putInt("onceRow", 0).commit();
		String date = DateUtil.currentDateTime().substring(0, 10);
		StorageConfig.preferences.edit().putInt("dayRow" + date, 0).commit();
		date = DateUtil.currentDateTime().substring(0, 7);
		StorageConfig.preferences.edit().putInt("monthRow" + date, 0).commit();
		StorageConfig.preferences.edit().putInt("totallRow", 0).commit();
	}
}
