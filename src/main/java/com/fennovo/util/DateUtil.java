/*
 * Formats dates and times as strings and runs periodic work. startTimer puts a new shared Timer in
 * place that re-reads the config every second. scheduleDailyTask runs a task once a day at a clock
 * time worked out by parseTodayTime. formatRelativeTime labels a timestamp as today, yesterday or
 * the day before by comparing calendar dates.
 */
package com.fennovo.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DateUtil {

	/**
	 * Public and static; startTimer assigns a new Timer here on each call, and any earlier Timer
	 * keeps its own schedule.
	 */
	public static Timer timer = new Timer();

	/**
	 * 获取当前日期时间字符串
	 * 
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String currentDateTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		return formatter.format(date);
	}

	/**
	 * 格式化相对时间
	 * @param dateTime
	 * @return
	 */
	public static String formatRelativeTime(String dateTime) {
		// Expects "yyyy-MM-dd HH:mm" with at least 16 characters; null gives "". The whole days
		// between the local midnights of today and the target, across month and year ends: 0, 1 or
		// 2 show 今天, 昨天 or 前天 with HH:mm, and anything else shows the first 16 characters.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date currentDate = new Date(System.currentTimeMillis());
		String currentDateStr = dateFormat.format(currentDate);
		String targetTimeStr = "";
		if (dateTime == null)
			return targetTimeStr;
		// The first ten characters are the date. java.sql.Date.valueOf parses them, and it throws
		// IllegalArgumentException for anything other than yyyy-[m]m-[d]d.
		String justDateStr = dateTime.substring(0, 10);
		// Rounding absorbs a daylight-saving hour between midnights. For example, two days less
		// one hour is 47/24 ≈ 1.96, which rounds to 2.
		int dateTimeDifference = (int) Math.round((java.sql.Date.valueOf(currentDateStr).getTime()
				- java.sql.Date.valueOf(justDateStr).getTime()) / 86400000.0);
		// A future date gives a negative difference and falls through to the default case.
		switch (dateTimeDifference) {
		case 0:
			targetTimeStr = " 今天    " + dateTime.substring(11, 16);
			break;
		case 1:
			targetTimeStr = " 昨天    " + dateTime.substring(11, 16);
			break;
		case 2:
			targetTimeStr = " 前天    " + dateTime.substring(11, 16);
			break;
		default:
			targetTimeStr = dateTime.substring(0, 16);
			break;
		}
		return targetTimeStr;
	}

	/**
	 * 获取给定的格式化日期的字符串值
	 * 
	 * @param date
	 *            日期对象
	 * @return 日期的字符串值
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDateTime(Date date) { 
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A null date gives an empty string instead of being formatted.
		if (date == null)
			return "";
		return dateFormat.format(date);
	}

	/**
	 * 启动计时器
	 * 
	 * @param context
	 */
	public static void startTimer(Context context) {
		ConfigRefreshTask task = new ConfigRefreshTask(context);
		timer = new Timer();
		// The task first runs after 1000 ms and then every 1000 ms on the Timer's single
		// background thread.
		timer.schedule(task, 1000, 1000);// 延迟1秒，每次间隔1秒重新加载
	}

	/**
	 * 调度一个每天执行的任务
	 * 
	 * @param context
	 *            上下文
	 * @param task
	 *            需要执行的任务
	 * @param timeStr
	 *            任务在一天内的运行的时刻，默认时间格式为 "HH:mm:ss"
	 */
	public static void scheduleDailyTask(Context context, Runnable task,
			String timeStr) {
		// 创建计划任务的定时器
		ScheduledExecutorService timerService = Executors
				.newScheduledThreadPool(1);
		// Each call creates its own one-thread scheduler. With timeStr "08:00:00" at 09:30, this
		// is -5,400,000 ms, so a day is added and the first run is 22.5 hours away.
		long elapsedTime = parseTodayTime(timeStr) - System.currentTimeMillis();
		// A delay of exactly zero also gets a full day added, because the test is strictly greater
		// than zero.
		elapsedTime = elapsedTime > 0 ? elapsedTime
				: elapsedTime + 1000 * 60 * 60 * 24; // 如果早于当前时刻，则加上一天的时间长度

		// 一天的时间长度
		long blanketDayTime = 24 * 60 * 60 * 1000;

		// 根据设定的时刻安排一个每天执行的任务
		timerService.scheduleAtFixedRate(task, elapsedTime, blanketDayTime,
				TimeUnit.MILLISECONDS);
	}

	/**
	 * 得到当前上个月的具体时间（格式为yyyy-MM）
	 * 
	 * @return 格式为yyyy-MM的上个月时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String previousMonth() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add carries across the year boundary, so in January this gives December of the
		// previous year.
		calendar.add(Calendar.MONTH, -1);
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM");
		Date beginTime = calendar.getTime();
		return dft.format(beginTime);
	}

	@SuppressLint("SimpleDateFormat")
	public static String yesterdayDate() {
		Calendar calendar = Calendar.getInstance();
		// Month and year ends roll back too, so on March 1 this gives the last day of February.
		calendar.add(Calendar.DATE, -1);
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
		Date beginTime = calendar.getTime();
		return dft.format(beginTime);
	}

	public static String fileNameOf(String path) {
		String fileName = null;
		// Returns the text after the last slash. A path with no slash gives null, and a path
		// ending in a slash gives an empty string.
		int index = path.lastIndexOf("/");
		if (index != -1)
			fileName = path.substring(index + 1, path.length());

		return fileName;
	}

	/**
	 * 格式化"HH:mm:ss"格式的时间字符串为当日时刻
	 * 
	 * @param timeStr
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	private static long parseTodayTime(String timeStr) {
		// Stays 0 when timeStr does not parse, because the exception is only printed.
		long kickOffTime = 0;

		try {
			DateFormat dateTimeFormat = new SimpleDateFormat(
					"yy-MM-dd HH:mm:ss"); // 定义日期时间格式
			DateFormat dateFormat = new SimpleDateFormat("yy-MM-dd"); // 定义日期格式

			String dateString = dateFormat.format(new Date()); // 获取当前日期，并根据日期格式转化为字符串
			// Joins today's date with timeStr and parses the result in the default time zone,
			// giving epoch milliseconds for that clock time today.
			kickOffTime = dateTimeFormat.parse(dateString + " " + timeStr)
					.getTime(); // 根据上面的格式化器，格式化字符串，返回时间对象

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return kickOffTime;
	}
}
