/*
 * Refresh action for the dialog built when fetching device details failed: closes the dialog, then
 * asks the callback to refresh the row at this position using that row's progress bar.
 */
package com.fennovo.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;

/**
 * 设备刷新监听
 */
class DialogRefreshFallbackListener implements OnClickListener {

	final DeviceDialogHandler parent;
	private final ProgressBar progressBar;
	private final int position;

	DialogRefreshFallbackListener(DeviceDialogHandler parent,
                                  ProgressBar progressBar, int position) {
		this.parent = parent;
		this.progressBar = progressBar;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		parent.parent.adapter.deviceDialog.dismiss();
		parent.parent.adapter.callback.refreshDevice(progressBar, position);

	}
}
