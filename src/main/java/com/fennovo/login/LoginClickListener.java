/*
 * Handles the login screen's clicks. The login button validates input, shows a loading dialog,
 * gets a push client ID and starts LoginHolder with activity.handler for the replies. The new-user
 * and forgot-password buttons open the code screen and the password-recovery screen. Only those
 * two cases build an intent, so only they launch an activity at the end.
 */
package com.fennovo.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.fennovo.R;
import com.fennovo.message.LoginHolder;
import com.fennovo.util.DebugLog;
import com.fennovo.util.DialogUtil;
import com.fennovo.util.NetworkUtil;

class LoginClickListener implements View.OnClickListener {
	private final LoginAcitivty activity;
	LoginClickListener(LoginAcitivty activity){
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.login_tv:
			activity.userName = activity.nameEdit.getText()
					.toString();
			activity.password = activity.pswEdit.getText()
					.toString();
			// The check runs before the loading dialog appears, so empty input shows just a toast.
			if (activity.userName.isEmpty()
					|| activity.password.isEmpty()) {
				Toast.makeText(activity.getBaseContext(), "请输入有效的帐号和密码", Toast.LENGTH_LONG)
						.show();
				return;
			}
			// The dialog is shown before the network check, which is why the offline branch must
			// dismiss it.
			activity.loadingDialog = DialogUtil
					.showLoadingDialog(activity);
			if (NetworkUtil.isNetworkAvailable(activity.getBaseContext())) {
				String clientId = null;
				SharedPreferences preferences = activity.getSharedPreferences(
						"User", android.content.Context.MODE_PRIVATE);

				// The first ID fetched from PushManager is committed to the "User" preferences, so
				// later logins reuse it without asking PushManager again.
				if (preferences.getString("geTuiClientId", null) != null) {
					clientId = preferences.getString("geTuiClientId", null);
				} else {
					clientId = PushManager.getInstance().getClientid(
							activity.getBaseContext());
					preferences.edit().putString("geTuiClientId", clientId)
							.commit();
				}
				// A null client ID skips start, closes the loading dialog and shows a toast.
				if (clientId != null) {
					DebugLog.print(clientId);
					// Success or failure returns as a message to activity.handler, which must
					// dismiss the loading dialog.
					LoginHolder.start(activity.handler, activity.getBaseContext(),
							activity.userName, activity.password, clientId);
				} else {
					activity.loadingDialog.dismiss();
					Toast.makeText(activity.getBaseContext(),
							"登录出现异常，请稍后再试。", Toast.LENGTH_LONG).show();
				}
			} else {
				if (activity.loadingDialog != null) {
					activity.loadingDialog.dismiss();
				}
				Toast.makeText(activity.getBaseContext(), "没有可用网络，请检查你的网络",
						Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.newUsr_tv:// 转到注册页面
			intent = new Intent(activity.getBaseContext(),
					IdentifyingCodeAcitivity.class);

			break;
		case R.id.forget_psw_tv:// 转到忘记密码页面
			intent = new Intent(activity.getBaseContext(),
					FindUserPswAcitivity.class);
			break;
		default:
			break;
		}
		// The login case leaves intent null, so nothing is launched for it.
		if (intent != null)
			activity.startActivity(intent);
	
	}

}
