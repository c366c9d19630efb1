/*
 * Receives the code screen's messages on the handler's thread. Code 1 advances the countdown.
 * Codes 3, 21 and 22 close the loading dialog, unlock the get-code button and show an error. Code
 * 4 shows an error but leaves the button locked. Code 20 only closes the dialog. Code 2 logs in
 * with the stored phone and new password.
 */
package com.fennovo.login;

import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.fennovo.message.LoginHolder;
import com.fennovo.message.ValidateCodeTask;

class IdentifyingCodeHandler extends Handler {
	private final IdentifyingCodeAcitivity activity;
	
	IdentifyingCodeHandler(IdentifyingCodeAcitivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		// Resetting the button here lets the user ask for a code again after a wrong code.
		case 3:
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
			activity.resetGetCodeButton();
			Toast.makeText(activity.getBaseContext(),
					"输入的验证码有误，请检查", Toast.LENGTH_SHORT)
					.show();
			break;
		case 4:
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
			Toast.makeText(activity.getBaseContext(),
					"注册出现异常，请联系管理员", Toast.LENGTH_LONG).show();
			break;
		case 1:
			activity.onCountdownTick();
			break;
		case 2:
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
			String clientId = null;
			SharedPreferences preferences = activity
					.getSharedPreferences("User",
							android.content.Context.MODE_PRIVATE);
			// The client ID saved in the "User" preferences takes priority; an ID fetched from
			// PushManager is used but not written back here.
			if (preferences.getString("geTuiClientId", null) != null) {
				clientId = preferences.getString("geTuiClientId",
						null);
			} else {
				clientId = PushManager.getInstance()
						.getClientid(activity.getBaseContext());

			}
			// With no client ID, start is never called and only a toast is shown. The log-in's
			// codes go to AutoLoginHandler, apart from this screen's own.
			if (clientId != null)
				LoginHolder
						.start(new AutoLoginHandler(activity),
								activity.getBaseContext(),
								activity.phone,
								activity.newPassword, clientId);
			else {
				Toast.makeText(activity.getBaseContext(),
						"登录出现异常，请稍后再试。", Toast.LENGTH_LONG)
						.show();
			}
			break;
		// The button stays locked and the countdown keeps running; only the dialog closes.
		case 20: {
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
			break;
		}
		case 21:
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
			activity.resetGetCodeButton();
			Toast.makeText(activity.getBaseContext(),
					ValidateCodeTask.getErrorMsg(),
					Toast.LENGTH_LONG).show();
			break;
		case 22:
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
			activity.resetGetCodeButton();
			Toast.makeText(activity.getBaseContext(),
					"获取验证码异常，请联系管理员", Toast.LENGTH_LONG).show();
			break;
		}
	}

}
