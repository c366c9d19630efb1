/*
 * Dispatches clicks on the serial-number lookup screen by view id. Back and complete both leave
 * through goBack. Search and retry show a loading dialog and start a lookup whose result is
 * handled by the activity's handler. Add opens the verification-code dialog, and the Wi-Fi button
 * moves to SetWifiTwoActivity with the device that was found.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fennovo.R;
import com.fennovo.util.DialogUtil;

class ScanNumClickListener 
		implements View.OnClickListener {
	
	final ScanNumActivity activity;
	
    ScanNumClickListener(ScanNumActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.left_iv:
			activity.goBack();
			break;
		case R.id.searchBtn:
			// The input must have at least nine characters: "12345678" shows the toast, while nine
			// or more characters start the search. The length test already covers the empty case.
			if (activity.numberInput.getText().toString().isEmpty() 
					|| activity.numberInput.getText().toString().length() < 9)
			{
		        Toast toast = Toast.makeText(activity.getBaseContext(), "请输入9位数的序列号", Toast.LENGTH_LONG);
		        toast.show();
			}
			else
			{
				activity.dialog = DialogUtil.showLoadingDialog(activity);
				activity.startSearch();
			}
			break;
		case R.id.addBtn:
			activity.showCodeDialog();
			break;
		case R.id.completeBtn:
			activity.goBack();
			break;
		case R.id.myRetry:
			// The error panel is hidden before the new search, so the views the handler shows for
			// the result take its place.
			activity.dialog = DialogUtil.showLoadingDialog(activity);
			activity.errorLayout.setVisibility(View.GONE);
			activity.startSearch();
			break;
		case R.id.wifi_contect_button:
			intent = new Intent(activity.getBaseContext(), SetWifiTwoActivity.class);
            Bundle bundle = new Bundle();
            // Passes the device and id held in ScanNumActivity's static fields, which
            // ScanNumHandler fills when a device is found.
            bundle.putSerializable("device", ScanNumActivity.device);
            intent.putExtras(bundle);
            intent.putExtra("id", ScanNumActivity.deviceId);
            activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
