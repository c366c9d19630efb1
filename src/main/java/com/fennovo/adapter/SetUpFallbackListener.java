/*
 * Setup row action for the dialog built when fetching failed: lacking fetched details, it sends
 * the adapter's list entry for this position to setUpActivity as the "device" extra.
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
class SetUpFallbackListener implements OnClickListener {

	final DeviceDialogHandler parent;
	private final int position;

	SetUpFallbackListener(DeviceDialogHandler parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		parent.parent.adapter.deviceDialog.dismiss();
		Device device = parent.parent.adapter.devices.get(position);
		// Clears the state on the list entry itself, not on a copy, before it is serialized.
		device.setState(null);
		Intent intent = new Intent(parent.parent.adapter.context, setUpActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("device", device);
		intent.putExtras(bundle);
		parent.parent.adapter.context.startActivity(intent);
	}
}
