/*
 * Refresh action for the dialog built from fetched details: closes the dialog first, then hands
 * the row's progress bar and position to callback.refreshDevice.
 */
package com.fennovo.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;

/**
 * 设备刷新按钮监听
 */
class DialogRefreshListener implements OnClickListener {

	final DeviceDialogHandler parent;
	private final ProgressBar progressBar;
	private final int position;

	DialogRefreshListener(DeviceDialogHandler parent, ProgressBar progressBar, int position) {
		this.parent = parent;
		this.progressBar = progressBar;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		parent.parent.adapter.deviceDialog.dismiss();
		// The adapter's callback is used unchecked, so setCallback must have run.
		parent.parent.adapter.callback.refreshDevice(progressBar, position);
	}
}
