/*
 * History row action for the dialog built when fetching failed; like HistoryClickListener, it
 * closes the shared device dialog and opens HistoryRecordActivity without extras.
 */
package com.fennovo.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fennovo.activity.HistoryRecordActivity;

/**
 * 设备历史记录监听
 */
class HistoryDialogListener implements OnClickListener {

	final DeviceDialogHandler parent;

	HistoryDialogListener(DeviceDialogHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.parent.adapter.deviceDialog.dismiss();
		Intent intent = new Intent(parent.parent.adapter.context,HistoryRecordActivity.class);
		parent.parent.adapter.context.startActivity(intent);
	}
}
