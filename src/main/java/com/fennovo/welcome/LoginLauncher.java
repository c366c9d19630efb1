/*
 * Opens the login screen with a boolean "isNetwork" extra saying whether a network was available
 * at that moment, then finishes the welcome activity so it leaves the back stack.
 */
package com.fennovo.welcome;

import android.content.Intent;

import com.fennovo.login.LoginAcitivty;
import com.fennovo.util.NetworkUtil;

class LoginLauncher implements Runnable{
	final WelcomeActivity activity;
	LoginLauncher(WelcomeActivity activity) {
		this.activity = activity;
	}
	public void run() {
		
		Intent intent=new Intent(activity.getBaseContext(),LoginAcitivty.class);
		if(NetworkUtil.isNetworkAvailable(activity.getBaseContext())){
			intent.putExtra("isNetwork", true);
		}else{
			intent.putExtra("isNetwork", false);
		}
		activity.startActivity(intent);
		activity.finish();
		
	}
}
