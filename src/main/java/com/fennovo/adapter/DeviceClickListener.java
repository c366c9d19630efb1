/*
 * Handles a tap on a device row's arrow: shows a loading dialog and asks DeviceInfoHolder for that
 * device's details, passing a DeviceDialogHandler to receive the reply and open the device dialog.
 */
package com.fennovo.adapter;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fennovo.message.DeviceInfoHolder;
import com.fennovo.util.DialogUtil;

/**
 * 弹出窗弹出监听
 */
class DeviceClickListener implements OnClickListener {

	final DeviceAdapter adapter;
	private final int position;
	private final ImageView remindView;
	private final ProgressBar progressBar;

	DeviceClickListener(DeviceAdapter adapter, int position, ImageView remindView, ProgressBar progressBar) {
		this.adapter = adapter;
		this.position = position;
		this.remindView = remindView;
		this.progressBar = progressBar;
	}

	@Override
	public void onClick(View v) {
		Handler handler = new DeviceDialogHandler(this, remindView, this.position, progressBar);
		// Stored in the adapter before the request starts so the handler can dismiss it when the
		// reply arrives.
		adapter.loadingDialog = DialogUtil.showLoadingDialog(adapter.activity);
		DeviceInfoHolder.start(handler, adapter.context, adapter.devices.get(position).getSn());
	}
}
