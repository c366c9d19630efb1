/*
 * Device settings screen built from a Device passed as the "device" intent extra. onCreate reads
 * that extra before initViews, which labels each row from the device and routes clicks back to
 * onClick. onClick opens the matching screen with the device or its name and sn, starts a firmware
 * version query, or shows a bottom menu. Intents that come back through onNewIntent are keyed by
 * an int "code" extra and update this.device, the stored row and the labels, so the device field
 * is shared by all these paths.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.fennovo.message.DeviceVersionTask;
import com.fennovo.reponse.Device;
import com.fennovo.util.DatabaseUtil;
import com.fennovo.util.DebugLog;
import com.fennovo.util.DialogUtil;
import com.fennovo.util.ScreenUtil;

/**
 * The fields not marked private (loadingDialog, device, offlineSwitch, handler) can be reached by
 * other classes in this package, such as the listeners constructed with this.
 */
public class setUpActivity extends BaseActivity implements View.OnClickListener {
	private ImageView leftIcon, rightIcon;
	private TextView titleText;
	private TextView remindText;
	Dialog loadingDialog;
	Device device;
	private LinearLayout deviceRow, wifiRow, remindRow,
			tfcardRow, versionRow, wifiInternetRow, saveStatusRow,
			encryptRow, changePwdRow, infraredRow, soundRow, offlineRow;
	private LinearLayout noCameraLayout, cameraOfflineLayout;// 没有对应摄像机、摄像机不在线显示控件

	ImageView offlineSwitch;

	/**
	 * Must run after device is set, since nearly every row reads it. Rows share child ids such as
	 * txt_tv, leftTxt_tv and right_iv, so each child is looked up inside its own row rather than
	 * from the activity, which would return the first match in the whole tree.
	 */
	private void initViews() {
		// This left_iv is the title bar's back icon. The device row's own left_iv gets no
		// listener, so onClick's left_iv case only comes from the title bar.
		leftIcon = (ImageView) findViewById(R.id.title_bar).findViewById(
				R.id.left_iv);
		rightIcon = (ImageView) findViewById(R.id.title_bar).findViewById(
				R.id.Right_iv);
		titleText = (TextView) findViewById(R.id.title_bar).findViewById(
				R.id.title_text);
		rightIcon.setBackgroundResource(R.drawable.more_sel);
		leftIcon.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.VISIBLE);
		titleText.setText(R.string.set_text);
		leftIcon.setOnClickListener(this);
		rightIcon.setOnClickListener(this);

		deviceRow = (LinearLayout) findViewById(R.id.device_tr);
		ImageView devicelogo = (ImageView) deviceRow
				.findViewById(R.id.left_iv);
		TextView deviceName = (TextView) deviceRow.findViewById(R.id.txt_tv);
		devicelogo.setImageResource(R.drawable.device_video);
		devicelogo.setVisibility(View.VISIBLE);
		deviceName.setText(device.getName());
		deviceRow.setOnClickListener(this);

		wifiRow = (LinearLayout) findViewById(R.id.conect_wifi_layout);
		TextView wifiTextView = (TextView) wifiRow.findViewById(R.id.txt_tv);
		wifiTextView.setText("Wi-Fi连接");
		wifiRow.setOnClickListener(this);

		remindRow = (LinearLayout) findViewById(R.id.activon_remind_tr);
		remindText = (TextView) remindRow.findViewById(R.id.leftTxt_tv);
		TextView remindTextView = (TextView) remindRow
				.findViewById(R.id.txt_tv);
		remindTextView.setText(R.string.action_remind_text);
		// PIR "enable" shows the on text and any other non-null value shows the close text. When
		// PIR is null, the label keeps its layout text but is still made visible.
		if (device.getPIR() != null) {
			if (device.getPIR().equals("enable")) {
				remindText.setText("开启");
			} else {
				remindText.setText(R.string.close_text);
			}
		}
		remindText.setVisibility(View.VISIBLE);
		remindRow.setOnClickListener(this);
		
		tfcardRow = (LinearLayout) findViewById(R.id.tfcard_operation_tr);
		TextView tfcardTextView = (TextView) tfcardRow.findViewById(R.id.txt_tv);
		tfcardTextView.setText("摄像机存储状态");
		final TextView tfcardRemind = (TextView) tfcardRow.findViewById(R.id.leftTxt_tv);
		// A click listener is attached only when the device has tfcard data with a total storage
		// value, and onClick's tfcard case depends on that. A total of "-1" marks a missing card:
		// the label says so, and a click shows a toast instead of opening the card screen.
		if (device.getTfcard() != null && device.getTfcard().getTotalStorage() != null) {
			if ("-1".equals(device.getTfcard().getTotalStorage())) {
				tfcardRemind.setText("无内存卡");
			}
			tfcardRow.setOnClickListener(this);
		} else {
			tfcardRemind.setText("暂无");
			tfcardRow.setOnClickListener(null);
		}

		versionRow = (LinearLayout) findViewById(R.id.m_device_version_tr);
		TextView leftText = (TextView) versionRow.findViewById(R.id.leftTxt_tv);
		TextView titleTextView = (TextView) versionRow
				.findViewById(R.id.txt_tv);
		titleTextView.setText(R.string.device_version_text);
		leftText.setText(device.getFwVersion());
		leftText.setTextColor(getResources().getColor(R.color.gray));
		leftText.setVisibility(View.VISIBLE);
		versionRow.setVisibility(View.VISIBLE);
		versionRow.setOnClickListener(this);

		// This row and the five after it are labelled and set up but hidden with GONE and given no
		// click listener, so onClick has no cases for them.
		wifiInternetRow = (LinearLayout) findViewById(R.id.wifi_intenet_tr);
		((TextView) wifiInternetRow.findViewById(R.id.txt_tv))
				.setText(R.string.wifi_connect_text);
		wifiInternetRow.setVisibility(View.GONE);

		saveStatusRow = (LinearLayout) findViewById(R.id.save_status_tr);
		((TextView) saveStatusRow.findViewById(R.id.txt_tv))
				.setText(R.string.save_status_text);
		saveStatusRow.setVisibility(View.GONE);

		encryptRow = (LinearLayout) findViewById(R.id.encrypt_tr);
		((TextView) encryptRow.findViewById(R.id.txt_tv))
				.setText(R.string.encrypt_text);
		ImageView encryptSwitch = (ImageView) encryptRow
				.findViewById(R.id.right_iv);
		encryptSwitch.setImageResource(R.drawable.autologin_on);
		encryptRow.setVisibility(View.GONE);

		changePwdRow = (LinearLayout) findViewById(R.id.change_pwd_tr);
		((TextView) changePwdRow.findViewById(R.id.txt_tv))
				.setText(R.string.change_pws_text);
		changePwdRow.setVisibility(View.GONE);

		infraredRow = (LinearLayout) findViewById(R.id.infrared_tr);
		((TextView) infraredRow.findViewById(R.id.txt_tv))
				.setText(R.string.infrared_text);
		ImageView infraredSwitch = (ImageView) infraredRow
				.findViewById(R.id.right_iv);
		infraredSwitch.setImageResource(R.drawable.autologin_off);
		infraredRow.setVisibility(View.GONE);

		soundRow = (LinearLayout) findViewById(R.id.device_sound_tr);
		((TextView) soundRow.findViewById(R.id.txt_tv))
				.setText(R.string.device_sound_text);
		ImageView soundSwitch = (ImageView) soundRow.findViewById(R.id.right_iv);
		soundSwitch.setImageResource(R.drawable.autologin_on);
		soundRow.setVisibility(View.GONE);

		offlineRow = (LinearLayout) findViewById(R.id.app_offline_tr);
		((TextView) offlineRow.findViewById(R.id.txt_tv)).setText("下线通知");
		offlineSwitch = (ImageView) offlineRow.findViewById(R.id.right_iv);
		// Only "0" and "1" set the icon; any other value leaves the layout's default image. The
		// listener is attached to the switch icon itself, not to the row.
		if (device.getOffNote().equals("0")) {
			offlineSwitch.setImageResource(R.drawable.autologin_off);
		}else if(device.getOffNote().equals("1")){
			offlineSwitch.setImageResource(R.drawable.autologin_on);
		}
		offlineSwitch.setOnClickListener(new OfflineNoticeToggleListener(this));
	}
	
	/**
	 * Created when the activity object is constructed, before onCreate runs; onClick passes it to
	 * DeviceVersionTask.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new SetUpHandler(this);

	@Override
	public void onClick(View v) {
		// Stays null for cases that do not navigate; the single startActivity at the end runs only
		// when a case has set it.
		Intent data = null;
		switch (v.getId()) {
		// finish() does not end this method, so the intent is still started below: MineActivity is
		// brought forward with CLEAR_TOP and code 100 while this screen closes.
		case R.id.left_iv:
			data = new Intent(this.getBaseContext(), MineActivity.class);
			data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			data.putExtra("code", 100);
			finish();
			break;
		case R.id.device_tr:
			data = new Intent(this.getBaseContext(), Account_NickName.class);
			data.putExtra("deviceName", device.getName());
			data.putExtra("uid", device.getSn());
			break;
		case R.id.conect_wifi_layout:
			data = new Intent(this.getBaseContext(), SetWifiTwoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("device", device);
			data.putExtras(bundle);
			data.putExtra("deviceAtUser", true);
			break;
		case R.id.activon_remind_tr:
			data = new Intent(this.getBaseContext(), CheckRemindActivity.class);
			Bundle remindBundle = new Bundle();
			remindBundle.putSerializable("device", device);
			data.putExtras(remindBundle);
			break;

		// This case is reached only when initViews attached the listener, which requires tfcard
		// data, so getTfcard() is non-null here.
		case R.id.tfcard_operation_tr:
			if ("-1".equals(device.getTfcard().getTotalStorage())) {
				Toast.makeText(getBaseContext(), "读取失败，请检查设备是否正确插入内存卡",
						Toast.LENGTH_LONG).show();
				return;
			}else{
				data = new Intent(this.getBaseContext(), TfCardOperationActivity.class);
				Bundle tfcardBundle = new Bundle();
				tfcardBundle.putSerializable("device", device);
				data.putExtras(tfcardBundle);
			}
			break;

		case R.id.m_device_version_tr://固件版本号提取
			// The dialog is stored in the loadingDialog field rather than a local variable. The
			// query is given the device sn and a null last argument.
			loadingDialog = DialogUtil.showLoadingDialog(this);
			DeviceVersionTask.startUpdateDeviceVersion(getBaseContext(),
					handler, device.getSn(), null);
			break;
		case R.id.Right_iv:
			// Builds a cancellable bottom menu from delete_device. The top button gets
			// DeleteDeviceListener and the bottom gets DismissDialogListener, and both are given
			// this dialog.
			final Dialog menuDialog = new Dialog(this, R.style.DialogStyle);
			menuDialog.setCanceledOnTouchOutside(true);
			menuDialog.setCancelable(true);
			LayoutInflater inflater = LayoutInflater
					.from(getBaseContext());
			View roundview = inflater.inflate(R.layout.delete_device, null);
			menuDialog.setContentView(roundview);
			RelativeLayout topButton = (RelativeLayout) roundview
					.findViewById(R.id.relatilayout_top);
			RelativeLayout bottomButton = (RelativeLayout) roundview
					.findViewById(R.id.relatilayout_buttom);
			topButton.setOnClickListener(new DeleteDeviceListener(this, menuDialog));
			bottomButton.setOnClickListener(new DismissDialogListener(this, menuDialog));
			Window menuwindow = menuDialog.getWindow();
			WindowManager.LayoutParams lp1 = menuwindow.getAttributes();
			// Width is the screen width minus 30, so 1080 becomes 1050. It applies through the
			// setAttributes call below.
			lp1.width = ScreenUtil.getScreenWidth(getBaseContext())-30;
			menuwindow.setGravity(Gravity.BOTTOM);
			menuwindow.setWindowAnimations(R.style.dialogAnim);
			menuwindow.setAttributes(lp1);
			menuDialog.show();
			break;
		}
		if (data!=null) {
			startActivity(data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);
		// The launching intent must carry a Device under "device", because initViews and the state
		// check below read it directly.
		device = (Device) this.getIntent().getSerializableExtra("device");
		initViews();

		// 增加对应摄像机、摄像机不在线显示view设置
		noCameraLayout = (LinearLayout) findViewById(R.id.no_camera_ll);
		cameraOfflineLayout = (LinearLayout) findViewById(R.id.camera_off_line_ll);
		// The null test comes before the comparison with 1, so a missing state goes to the else
		// branch instead of being unboxed. State 1 shows the offline layout and anything else
		// shows the no-camera layout.
		if (null != device.getState() && device.getState() == 1) {
			cameraOfflineLayout.setVisibility(View.VISIBLE);
			noCameraLayout.setVisibility(View.GONE);
		} else {
			cameraOfflineLayout.setVisibility(View.GONE);
			noCameraLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts MineActivity with the same flag and code as the left icon, but without
		// calling finish(). False is returned for every key, including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent	data = new Intent(this.getBaseContext(), MineActivity.class);
			data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			data.putExtra("code", 100);
			startActivity(data);
		}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing code defaults to -1, which matches no case, so the intent is ignored.
		int code = intent.getIntExtra("code", -1);
		switch (code) {
		case 200:
			String deviceName = intent.getStringExtra("deviceName");
			new DatabaseUtil(getBaseContext(), "device");
			// The stored row and the in-memory field are both renamed so they agree.
			Device storedDevice = (Device) DatabaseUtil.findFirstWhere(Device.class, "sn",
					this.device.getSn());
			storedDevice.setName(deviceName);
			DatabaseUtil.update(storedDevice);
			this.device.setName(deviceName);
			((TextView)deviceRow.findViewById(R.id.txt_tv)).setText(deviceName);
			break;
		case 300:
			// Replaces the whole device with the one from the intent and refreshes only the remind
			// label from its PIR. Case 400 replaces it without redrawing anything. Either way,
			// later clicks pass the new device.
			this.device = (Device) intent.getSerializableExtra("device");
			if (this.device.getPIR().equals("enable")) {
				remindText.setText("开启");
			} else {
				remindText.setText(R.string.close_text);
			}
			DebugLog.print("device-setup" + this.device.getREC());
			break;
		case 400:
			this.device = (Device) intent.getSerializableExtra("device");
			break;
		}
	}
}
