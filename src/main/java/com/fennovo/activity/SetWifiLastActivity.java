/*
 * Final step of adding a device: it pushes Wi-Fi credentials to the device through ElianNative,
 * shows a timed wait and offers a code dialog. onCreate loads the native library and only on
 * success binds views, reads the device, its id, the network name and the password from the
 * intent, starts the connector, wires listeners and calls startCountdown. startCountdown schedules
 * WifiLastTimerTask every second and runs SendWifiCommandTask on its own thread. finish stops the
 * connector and cancels the timer and task, with null checks for the case where loading failed.
 */
package com.fennovo.activity;

import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mediatek.elian.ElianNative;
import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.fennovo.reponse.Device;
import com.fennovo.util.DebugLog;

import java.util.Timer;
import java.util.TimerTask;

public class SetWifiLastActivity extends BaseActivity {
	EditText codeEdit;
	private TextView titleText;
	private ImageView leftIv;
	private OnClickListener clickListener = new WifiLastClickListener(this);
	private TextView timeText;
	TextView wifiStateText;
	TextView addUserText;
	TextView wifiTimeText;
	TextView addDeviceTimeText;
	ImageView wifiCompleteIcon;
	private ImageView addUserCompleteIcon;
	ImageView deviceIcon;
	/**
	 * Starts at 120. It is package-private like the views and flags around it, so the task,
	 * handler and listeners built with this activity can reach it.
	 */
	int countdown = 120;
	private ElianNative smartConnector;
	TimerTask countdownTask;
	Timer timer;
	Handler handler = new WifiLastHandler(this);
	private ImageView timeIcon;
	private AnimationDrawable timeAnim;
	LinearLayout successLayout;
	LinearLayout timeLayout;
	Button resultButton;
	TextView connectStatusText;
	int deviceId;
	Device device;
	/**
	 * Starts false; nothing in this class sets it.
	 */
	Boolean codeVerified = false;
	private String wifiPassword;
	private String wifiName;
	
	/**
	 * Not cancelable and has only a confirm button, so the dialog closes only through
	 * VerifyCodeClickListener. Each call replaces codeEdit with the new dialog's field.
	 */
	protected void showCodeDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(SetWifiLastActivity.this);
		View view = LayoutInflater.from(SetWifiLastActivity.this.getBaseContext()).inflate(
				R.layout.add_camera_dialog, null);
		codeEdit = (EditText) view.findViewById(R.id.codeEdit);
		dialog.setTitle("请输入验证码");
		dialog.setPositiveButton("确定",new VerifyCodeClickListener(this));
		dialog.setCancelable(false);
		dialog.setView(view);
		dialog.show();
	}
	
	final void startCountdown() {
		countdownTask = new WifiLastTimerTask(this);
		timer = new Timer();
		timer.schedule(countdownTask, 0, 1000);
		// The intent must carry the device, since its serial number is read here. The logged line
		// embeds the serial after the "IPC-" prefix.
		DebugLog.print("<perform><cmd>wifi</cmd><param><uid>" + "IPC-" + device.getSn() + "</uid></param></perform>");
		new Thread(new SendWifiCommandTask(this)).start();
	}
	
	private void setUpViews() {
		leftIv = (ImageView) findViewById(R.id.layout_top).findViewById(R.id.left_iv);
		titleText = (TextView) findViewById(R.id.layout_top).findViewById(R.id.title_text);
		leftIv.setVisibility(View.VISIBLE);
		titleText.setText("设备添加（3/3）");
		
		wifiStateText = (TextView) findViewById(R.id.wifi_state);
		addUserText = (TextView) findViewById(R.id.add_device_user);
		timeLayout = (LinearLayout) findViewById(R.id.show_time);
		successLayout = (LinearLayout) findViewById(R.id.set_wifi_success_layout);
		resultButton = (Button) findViewById(R.id.resultButton);
		connectStatusText = (TextView) findViewById(R.id.conectStatus);
		wifiTimeText = (TextView) findViewById(R.id.wifiTime);
		addDeviceTimeText = (TextView) findViewById(R.id.addDeviceTime);
		deviceIcon = (ImageView) findViewById(R.id.deviceIcon);
		wifiCompleteIcon = (ImageView) findViewById(R.id.wifi_connect_complete);
		addUserCompleteIcon = (ImageView) findViewById(R.id.add_device_user_complete);
		timeText = (TextView) findViewById(R.id.timeTv);
		timeIcon = (ImageView) findViewById(R.id.time);
		timeAnim = (AnimationDrawable) timeIcon.getDrawable();
		timeAnim.start();
		timeText.setVisibility(View.GONE);
		wifiTimeText.setVisibility(View.VISIBLE);
		// At first only the Wi-Fi timer shows; the add-device timer and the plain time text stay
		// hidden.
		addDeviceTimeText.setVisibility(View.GONE);
	}
	
	private void setUpListeners() {
		leftIv.setOnClickListener(this.clickListener);
		resultButton.setOnClickListener(this.clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_wifi_last);
		
		if (ElianNative.LoadLib() == false) {
			Toast.makeText(getBaseContext(), "Error,can't load elianjni lib", Toast.LENGTH_LONG).show();
		} else {
			smartConnector = new ElianNative();
			setUpViews();
			device = (Device) getIntent().getSerializableExtra("device");
			// 0 when the intent has no "id" extra.
			deviceId = getIntent().getIntExtra("id", 0);
			wifiPassword = getIntent().getStringExtra("wifiPwd");
			wifiName = getIntent().getStringExtra("wifiName");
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
		// Nulling after cancel lets a repeated finish call skip these steps.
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
