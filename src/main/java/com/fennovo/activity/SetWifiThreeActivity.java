/*
 * Shows the third step of adding a device: a title bar with a back icon and a ready button, both
 * handled by a WifiThreeClickListener built with this activity.
 */
package com.fennovo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;

public class SetWifiThreeActivity extends BaseActivity {
	private TextView titleText;
	private ImageView leftIv;
	private Button readyButton;
	private OnClickListener clickListener = new WifiThreeClickListener(this);
	
	private void setUpViews() {
		leftIv = (ImageView) findViewById(R.id.layout_top).findViewById(R.id.left_iv);
		titleText = (TextView) findViewById(R.id.layout_top).findViewById(R.id.title_text);
		leftIv.setVisibility(View.VISIBLE);
		titleText.setText("设备添加（3/3）");
		readyButton = (Button) findViewById(R.id.have_ready);
	}
	
	private void setUpListeners() {
		leftIv.setOnClickListener(clickListener);
		readyButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_wifi_three);
		// Listeners are attached after setUpViews, which assigns the views they use.
		setUpViews();
		setUpListeners();
	}
}
