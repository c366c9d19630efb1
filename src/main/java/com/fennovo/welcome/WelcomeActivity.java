/*
 * Splash screen that shows its layout and, after a fixed delay, hands off to LoginLauncher.
 */
package com.fennovo.welcome;

import android.os.Bundle;
import android.os.Handler;

import com.fennovo.BaseActivity;
import com.fennovo.R;

public class WelcomeActivity extends BaseActivity{

	final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// The Handler was created on the main thread, so it uses that thread's looper and
		// LoginLauncher runs there 3000 ms later.
		handler.postDelayed(new LoginLauncher(this), 3000);
	}

	@Override
	protected void onDestroy() {
		// Leaving during the splash drops the pending launch.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
