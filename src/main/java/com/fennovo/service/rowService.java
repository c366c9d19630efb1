/*
 * Background service whose lifetime drives the static timer in DateUtil: creation starts it with
 * the application context, destruction cancels it, and binding is refused by returning null.
 */
package com.fennovo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fennovo.util.DateUtil;

/**
 * 流量统计服务：运行期间每秒把本应用的流量累加到 "config" 中的各项计数（见 FlowCounter）。
 */
public class rowService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DateUtil.startTimer(getApplicationContext());
	}

	@Override
	public void onDestroy() {
		DateUtil.timer.cancel();
		super.onDestroy();
	}
}
