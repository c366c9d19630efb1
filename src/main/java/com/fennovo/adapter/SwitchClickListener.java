/*
 * Switch row action for the dialog built from fetched details: passes the fetched Device, the
 * dialog, the dialog's switch image and spinner, and the row's notice icon and position to
 * callback.toggleSwitch. It does not dismiss the dialog itself; it hands the dialog to the
 * callback instead.
 */
package com.fennovo.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fennovo.reponse.Device;

/**
 * 开关按钮监听
 */
class SwitchClickListener implements OnClickListener {

	final DeviceDialogHandler parent;
	private final ImageView remindView;
	private final Device deviceInfo;
	private final ImageView switchView;
	private final ProgressBar switchProgress;
	private final int position;

	SwitchClickListener(DeviceDialogHandler parent, ImageView remindView, Device deviceInfo,
                        ImageView switchView, ProgressBar switchProgress, int position) {
		this.parent = parent;
		this.remindView = remindView;
		this.deviceInfo = deviceInfo;
		this.switchView = switchView;
		this.switchProgress = switchProgress;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		this.parent.parent.adapter.callback.toggleSwitch(remindView, parent.parent.adapter.deviceDialog, deviceInfo, switchView, switchProgress, position);
	}
}
