/*
 * Timer task that, on each run, reloads the private "config" shared preferences into
 * StorageConfig.preferences and then calls ConfigRefresher.refresh with the same context, in that
 * order.
 */
package com.fennovo.util;

import android.content.Context;

import com.fennovo.config.StorageConfig;

import java.util.TimerTask;

class ConfigRefreshTask extends TimerTask {
	private Context context;

	public ConfigRefreshTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		StorageConfig.preferences = context.getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		ConfigRefresher.refresh(context);
	}

}
