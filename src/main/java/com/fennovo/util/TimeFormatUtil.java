/*
 * Turns a duration in milliseconds into an hh:mm:ss string, padding each field to two digits.
 */
package com.fennovo.util;

public class TimeFormatUtil {

	/**
	 * 把时间日期格式化为正常格式(例如11:21:21)
	 * 
	 * @param time
	 *            时间（毫秒）
	 * @return
	 */
	public static String formatDuration(int time) {

		// Integer division drops the milliseconds: 3,725,999 ms becomes 3725 s, which formats as
		// 01:02:05.
		time = time / 1000;
		String hour = "00";
		String min = "00";
		String sec;
		if (time >= 3600) {
			// hh:mm:ss
			hour = String.valueOf(time / (60 * 60)).trim();
			if (hour.length() < 2)
				hour = "0" + hour;
			min = String.valueOf(time % 3600 / 60).trim();
			if (min.length() < 2)
				min = "0" + min;
			sec = String.valueOf(time % 60).trim();
			if (sec.length() < 2)
				sec = "0" + sec;
		} else if (time >= 60) {
			// mm:ss
			min = String.valueOf(time / (60)).trim();

			if (min.length() < 2)
				min = "0" + min;
			// Seconds are what remains after whole minutes. For 125 s, min is "02" and sec is 125
			// − 120 = 5, so the result is 00:02:05.
			sec = String.valueOf(time - Integer.valueOf(min) * 60).trim();
			if (sec.length() < 2)
				sec = "0" + sec;
		} else {
			// ss
			if (time <= 60)
				sec = String.valueOf(time).trim();

			else
				sec = String.valueOf(60 - time).trim();
			if (sec.length() < 2)
				sec = "0" + sec;
		}

		// Hour stays "00" under 3600 s.
		return hour + ":" + min + ":" + sec;
	}
}
