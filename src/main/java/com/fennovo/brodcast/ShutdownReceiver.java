/*
 * On the shutdown broadcast, points the shared StorageConfig.preferences at the "config"
 * preferences and writes a marker under "Shutdown". It then has FlowCounter save all row counts.
 */
package com.fennovo.brodcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennovo.config.StorageConfig;
import com.fennovo.util.FlowCounter;

public class ShutdownReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		StorageConfig.preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		StorageConfig.preferences.edit().putString("Shutdown", "启动关闭完毕").commit();
		FlowCounter.saveAllRows(context);
	}
}
