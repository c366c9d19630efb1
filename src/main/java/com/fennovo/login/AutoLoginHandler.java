package com.fennovo.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennovo.activity.MineActivity;
import com.fennovo.message.LoginHolder;
import com.fennovo.reponse.Device;
import com.fennovo.video.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the log-in that follows a sign-up or a password reset. LoginTask's codes (0 accepted,
 * 1 refused, 2 failed, 800 time-out) mean other things to those screens' handlers (1 countdown
 * tick, 2 registered), so they come here. Accepted: stored as LoginHandler stores it, then the
 * device list opens in place of the screen.
 */
class AutoLoginHandler extends Handler {
	private final Activity screen;

	AutoLoginHandler(Activity screen) {
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			LoginAcitivty.saveLoginSession(screen.getBaseContext());
			List<Device> devices = LoginHolder.getLoginResponse().getUserDevices();
			LoginAcitivty.saveDevices(screen.getBaseContext(),
					devices != null ? devices : new ArrayList<Device>());
			if (devices != null)
				CameraManager.initCameras(screen.getBaseContext(), devices);
			screen.startActivity(new Intent(screen.getBaseContext(), MineActivity.class));
			screen.finish();
			break;
		case 1:
			toast(LoginHolder.getLoginResponse().getErrorMsg());
			break;
		case 2:
			toast("登录异常，请联系管理员");
			break;
		case 800:
			toast("连接超时，网络不给力哦");
			break;
		}
	}

	private void toast(String text) {
		Toast.makeText(screen.getBaseContext(), text, Toast.LENGTH_LONG).show();
	}
}
