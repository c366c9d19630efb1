/*
 * Handles the phone-number screen's request replies. Code 20 shows a toast and opens the code
 * screen with the number. Codes 21 and 22 show error toasts.
 */
package com.fennovo.login;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

class WriteNumHandler extends Handler {
	private final WriteNumActivity activity;
	
	WriteNumHandler(WriteNumActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(android.os.Message msg) {
		// loadingDialog must be non-null before any message arrives, because it is dismissed for
		// every code, including unknown ones.
		activity.loadingDialog.dismiss();
		switch (msg.what) {
		case 20: {
			Toast.makeText(activity.getBaseContext(), "请求成功",
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity.getBaseContext(),
					IdentifyingCodeAcitivity.class);

			intent.putExtra("numberPhone", activity.phoneNumber);
			activity.startActivity(intent);
			break;
		}
		case 21:

			Toast.makeText(activity.getBaseContext(),
					activity.pendingNumber,
					Toast.LENGTH_SHORT).show();
			break;
		case 22:
			Toast.makeText(activity.getBaseContext(), "获取验证码失败",
					Toast.LENGTH_SHORT).show();
			break;

		}
	}
}
