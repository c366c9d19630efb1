/*
 * Produces output only while isLoggingDisabled is false: print writes to standard output and
 * logInfo writes to the Android log at info level.
 */
package com.fennovo.util;

import android.util.Log;

public class DebugLog {
	
	/**
	 * While this is true, both methods do nothing.
	 */
	private static boolean isLoggingDisabled = true; // 为true时不输出日志
	
	/**
	 * 静态方法，用于不同模块中的终端日志打印
	 * 
	 * @param message 打印的日志消息
	 */
	public static void print(Object message) {
		if (!isLoggingDisabled)
			System.out.println(message);
	}
	
	public static void logInfo(String tag, String message) {
		if (!isLoggingDisabled)
			Log.i(tag, message);
	}
}
