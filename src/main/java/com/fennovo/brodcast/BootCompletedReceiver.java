/*
 * On each boot broadcast, resets the traffic counters through FlowCounter, starts rowService, and
 * records the boot time in the "config" preferences under "bootcomplete".
 */
package com.fennovo.brodcast;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennovo.config.StorageConfig;
import com.fennovo.util.FlowCounter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 接收开机自启动广播
 *
 */
public class BootCompletedReceiver extends BroadcastReceiver {
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onReceive(Context context, Intent intent) {
		// The system's traffic counts start again from 0 at boot: rowService counts from here.
		FlowCounter.initFlow(context);
		context.startService(new Intent(context, com.fennovo.service.rowService.class));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// StorageConfig.preferences is a shared static, so this also replaces the instance other
		// code reads. commit writes synchronously, before onReceive returns.
		StorageConfig.preferences=context.getSharedPreferences("config", Context.MODE_PRIVATE);
		StorageConfig.preferences.edit().putString("bootcomplete", "系统启动完毕"+sdf.format(new Date())).commit();
	}
}
