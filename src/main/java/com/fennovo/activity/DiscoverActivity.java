/*
 * Shows the discover layout with its title set. Pressing Back first calls
 * ActivityHelper.handleBack with the base context and then still hands the key to the superclass.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.fennovo.util.ActivityHelper;

public class DiscoverActivity extends BaseActivity {
	private TextView titleText;
	private void initViews() {
		titleText=(TextView)findViewById(R.id.title_layout).findViewById(R.id.title_text);
		titleText.setText(R.string.discover);
	}
	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discover_web);
		initViews();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityHelper.handleBack(getBaseContext());
		}
				
		// Falls through to super for every key, so the default Back behaviour also runs after
		// handleBack.
		return super.onKeyDown(keyCode, event);
	}
}
