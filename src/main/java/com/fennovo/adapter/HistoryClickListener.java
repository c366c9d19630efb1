/*
 * History row action for the dialog built from fetched details: closes the shared device dialog,
 * then opens HistoryRecordActivity with no extras, so nothing about the device is passed.
 */
package com.fennovo.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.fennovo.activity.HistoryRecordActivity;

/**
 * 设备历史纪录监听按钮
 */
class HistoryClickListener implements OnClickListener {

	final DeviceDialogHandler parent;

	HistoryClickListener(DeviceDialogHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.parent.adapter.deviceDialog.dismiss();
		Intent intent = new Intent(parent.parent.adapter.context,HistoryRecordActivity.class);
		parent.parent.adapter.context.startActivity(intent);
	}
}
