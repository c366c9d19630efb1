/*
 * Handles login replies. For every message it first dismisses the loading dialog. On code 0 it
 * saves the session and the device list and opens MineActivity. Codes 1, 2 and 800 show a toast,
 * and any other code shows nothing.
 */
package com.fennovo.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennovo.activity.MineActivity;
import com.fennovo.message.LoginHolder;
import com.fennovo.reponse.Device;
import com.fennovo.util.DatabaseUtil;
import com.fennovo.video.CameraManager;

import java.util.List;

class LoginHandler extends Handler {
	private final LoginAcitivty activity;
	LoginHandler(LoginAcitivty activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
		switch (msg.what) {
		case 0: // 登录成功。
			LoginAcitivty.saveLoginSession(activity.getBaseContext());
			List<Device> devices = LoginHolder.getLoginResponse()
					.getUserDevices();
			// With devices, the list is saved and cameras are set up. A null or empty list clears
			// every stored Device row instead, so earlier accounts' devices don't remain.
			if (devices != null && devices.size() > 0) {
				LoginAcitivty.saveDevices(activity.getBaseContext(), devices);
				CameraManager.initCameras(activity.getBaseContext(), devices);
			} else {
				new DatabaseUtil(activity.getBaseContext(), "device");
				DatabaseUtil.deleteAll(Device.class);
			}
			
			Intent intent = new Intent(activity.getBaseContext(),
					MineActivity.class);
			activity.startActivity(intent);
			
			break;
		case 1:
			// The error text comes from the response LoginHolder kept from this login attempt.
			Toast.makeText(activity.getBaseContext(),
					LoginHolder.getLoginResponse().getErrorMsg(),
					Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(activity.getBaseContext(), "登录异常，请联系管理员",
					Toast.LENGTH_LONG).show();
			break;

		case 800: // 请求超时
			Toast.makeText(activity.getBaseContext(), "连接超时，网络不给力哦",
					Toast.LENGTH_LONG).show();
			break;

		}
	}

}
