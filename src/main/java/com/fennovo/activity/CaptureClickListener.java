/*
 * Handles the capture screen's title bar: the left icon finishes the activity, the right icon
 * opens ScanNumActivity on top of it, and other ids do nothing.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.view.View;

import com.fennovo.R;

class CaptureClickListener implements View.OnClickListener {
	final MipcaActivityCapture activity;

	CaptureClickListener(MipcaActivityCapture capture) {
		activity = capture;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			this.activity.finish();
			break;
		case R.id.Right_iv:
			Intent intent = new Intent(this.activity.getBaseContext(),
					ScanNumActivity.class);
			this.activity.startActivity(intent);
			break;
		}
	}
}
