/*
 * Second step of WiFi setup. It fills the network name box with the SSID of the connected WiFi, or
 * shows a confirm dialog wired to WifiResultCallback when WiFi is not connected. The back and next
 * buttons share one WifiTwoClickListener. onCreate obtains the WifiManager before the first check,
 * and onRestart repeats the check when the user comes back.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.R;
import com.fennovo.util.DialogUtil;

import java.util.List;

/**
 * 步骤二，完成连接WiFi
 * 
 */

public class SetWifiTwoActivity extends Activity {

	/**
	 * Package-private, unlike the other views, so classes in this package can read the entered
	 * name and password.
	 */
	EditText wifiNameEt, passwordEt;

	private ImageView backIv;

	private TextView titleText;

	private WifiManager wifiManager;

	private ConnectivityManager connectivityManager;

	private String ssid;

	private Button nextButton;

	private NetworkInfo networkInfo;

	private List<ScanResult> scanResults;
	
	private AlertDialog dialog;

	/**
	 * Created when the activity object is built, before any view exists; bindClickListeners
	 * attaches it to the views.
	 */
	private View.OnClickListener clickListener = new WifiTwoClickListener(this);

	/**
	 * 判断WiFi是否连接，提示用户
	 */
	private void checkWifiConnection() {
		connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// If WiFi is connected, the name box gets its network's name. Otherwise a confirm dialog
		// is shown and the name box is left empty.
		if (networkInfo.isConnected()) {
			fillCurrentSsid();
		} else {
			dialog = DialogUtil.showConfirmDialog(SetWifiTwoActivity.this, null,
					this.getString(R.string.wi_fi_dialog_text),
					getString(R.string.back_text),
					getString(R.string.wi_fi_right_text),
					new WifiResultCallback(this));
			// Touching outside does not close the dialog, so the user must pick one of its two
			// buttons.
			dialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * 扫描WiFi，将当前连接的WiFi的SSID填入名称输入框
	 */
	private void fillCurrentSsid() {
		// startScan only requests a scan. getScanResults returns the latest available results, and
		// the name is filled only when that list is non-empty.
		wifiManager.startScan();
		scanResults = wifiManager.getScanResults();
		if (scanResults.size() > 0) {
			// The connected network's name, without the quotes Android puts around it.
			ssid = wifiManager.getConnectionInfo().getSSID().replaceAll("^\"|\"$", "");
			wifiNameEt.setText(ssid);
			Editable editable = wifiNameEt.getText();
			// Moves the cursor to the end of the filled name so typing appends to it.
			Selection.setSelection(editable, editable.length());
		}
	}

	/**
	 * 绑定监听器
	 */
	private void bindClickListeners() {
		backIv.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
	}

	@SuppressLint("NewApi")
	private void initViews() {
		wifiNameEt = (EditText) this.findViewById(R.id.wifi_name_et);
		passwordEt = (EditText) this.findViewById(R.id.wifi_password_et);
		
		backIv = (ImageView) this.findViewById(R.id.layout_top).findViewById(
				R.id.left_iv);
		titleText = (TextView) this.findViewById(R.id.layout_top).findViewById(
				R.id.title_text);
		backIv.setVisibility(View.VISIBLE);
		titleText.setText("网络连接（2/3）");
	
		nextButton = (Button) this.findViewById(R.id.next_step);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_set_wifi_two);
		initViews();
		bindClickListeners();
		// Assigned before checkWifiConnection, whose fillCurrentSsid uses it.
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		checkWifiConnection();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs the check again so the name box or dialog reflects any WiFi change made while the
		// screen was stopped.
		checkWifiConnection();
	}

}
