/*
 * Setup row action for the dialog built from fetched details: closes the shared dialog and opens
 * setUpActivity with the fetched Device as the "device" serializable extra, so the setup screen
 * gets the fresh details rather than the list entry.
 */
package com.fennovo.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.fennovo.activity.setUpActivity;
import com.fennovo.reponse.Device;

/**
 * 设备设置监听
 */
class SetUpClickListener implements  OnClickListener {

	final DeviceDialogHandler parent;
	private final Device deviceInfo;

	SetUpClickListener(DeviceDialogHandler parent, Device deviceInfo) {
		this.parent = parent;
		this.deviceInfo = deviceInfo;
	}

	@Override
	public void onClick(View v) {
		parent.parent.adapter.deviceDialog.dismiss();
		Intent intent = new Intent(parent.parent.adapter.context, setUpActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("device", deviceInfo);
		intent.putExtras(bundle);
		parent.parent.adapter.context.startActivity(intent);
	}
}
