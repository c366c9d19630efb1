/*
 * Sends Wi-Fi credentials to a device through the ElianNative connector and shows a timed wait.
 * onCreate first loads the native library. Only if that succeeds does it bind views, read the
 * device, network name and password from the intent, start the connector, wire listeners and call
 * startCountdown. startCountdown schedules a WifiConnectTimerTask and runs WifiConnectCommandTask
 * on a separate thread. finish stops the connector and cancels the timer and task; the null checks
 * cover the case where loading failed and none of them were created.
 */
package com.fennovo.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mediatek.elian.ElianNative;
import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.fennovo.reponse.Device;

import java.util.Timer;
import java.util.TimerTask;

public class SetDeviceConectWifiActivity extends BaseActivity {
	private TextView titleText;
	private ImageView leftIv;
	private OnClickListener clickListener = new WifiConnectClickListener(this);
	private TextView timeText;
	TextView wifiStateText;
	TextView wifiTimeText;
	ImageView wifiCompleteIcon;
	ImageView deviceIcon;
	/**
	 * Starts at 120 and is package-private, so the task, handler and listener built with this
	 * activity can reach it.
	 */
	int countdown = 120;
	private ElianNative smartConnector;
	TimerTask countdownTask;
	Timer timer;
	Handler handler = new WifiConnectHandler(this);
	private ImageView timeIcon;
	private AnimationDrawable timeAnim;
	LinearLayout successLayout;
	LinearLayout timeLayout;
	Button resultButton;
	TextView connectStatusText;
	
	Device device;
	private String wifiPassword;
	private String wifiName;

	final void startCountdown() {
		countdownTask = new WifiConnectTimerTask(this);
		timer = new Timer();
		// The first run has no delay, and later runs come every 1000 ms on the Timer's own thread,
		// not the UI thread.
		timer.schedule(countdownTask, 0, 1000);
		new Thread(new WifiConnectCommandTask(this)).start();
	}
	
	private void setUpViews() {
		leftIv = (ImageView) findViewById(R.id.layout_top).findViewById(R.id.left_iv);
		titleText = (TextView) findViewById(R.id.layout_top).findViewById(R.id.title_text);
		leftIv.setVisibility(View.VISIBLE);
		titleText.setText("Wi-Fi配置");
		
		wifiStateText = (TextView) findViewById(R.id.wifi_state);
		timeLayout = (LinearLayout) findViewById(R.id.show_time);
		successLayout = (LinearLayout) findViewById(R.id.set_wifi_success_layout);
		resultButton = (Button) findViewById(R.id.resultButton);
		connectStatusText = (TextView) findViewById(R.id.conectStatus);
		wifiTimeText = (TextView) findViewById(R.id.wifiTime);
		deviceIcon = (ImageView) findViewById(R.id.deviceIcon);
		wifiCompleteIcon = (ImageView) findViewById(R.id.wifi_connect_complete);
		timeText = (TextView) findViewById(R.id.timeTv);
		timeIcon = (ImageView) findViewById(R.id.time);
		timeAnim = (AnimationDrawable) timeIcon.getDrawable();
		timeAnim.start();
		timeText.setVisibility(View.GONE);
		wifiTimeText.setVisibility(View.VISIBLE);
	}
	
	private void setUpListeners() {
		leftIv.setOnClickListener(this.clickListener);
		resultButton.setOnClickListener(this.clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_device_conect);
		
		if (ElianNative.LoadLib() == false) {
			Toast.makeText(getBaseContext(), "Error,can't load elianjni lib", Toast.LENGTH_LONG).show();
		} else {
			smartConnector = new ElianNative();
			setUpViews();
			device = (Device) getIntent().getSerializableExtra("device");
			wifiPassword = getIntent().getStringExtra("wifiPwd");
			wifiName = getIntent().getStringExtra("wifiName");
			// Init is called before Start on the same connector. The network name and password
			// from the intent are passed as given, or null if the extra is absent.
			smartConnector.InitSmartConnection(null, 1, 1);
			smartConnector.StartSmartConnection(wifiName, wifiPassword, "", (byte)0x07);
			setUpListeners();
			startCountdown();
		}
		
	}

	@Override
	public void finish() {
		super.finish();
		if (smartConnector != null) {
			smartConnector.StopSmartConnection();
		}
		// Nulling after cancel lets a second finish call skip both cancels.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}
}
