/*
 * Drives adding a device by number: the user types or receives a number, and a search runs through
 * CurrentDeviceHolder with ScanNumHandler as its handler. The input, query, result, error and
 * Wi-Fi preparation panels are swapped in place. onCreate binds views and listeners and loads the
 * first stored UserBase. If the launching intent carries a "result" string containing a token, it
 * puts that token in the input and starts the search at once. The hardware back key goes through
 * goBack, which steps back one panel before leaving.
 */
package com.fennovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.fennovo.entity.UserBase;
import com.fennovo.message.CurrentDeviceHolder;
import com.fennovo.reponse.Device;
import com.fennovo.util.DatabaseUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanNumActivity extends BaseActivity{

	TextView titleText;

	EditText numberInput;
	AnimationDrawable searchAnim;
	private ImageView searchAnimView;
	private Button retryButton;
	private UserBase user;
	private ImageButton searchButton;
	private ImageView backButton;
	RelativeLayout wifiPrepareLayout;
	private Button wifiContactButton;
	private TextView nextText;
	private TextView connectTip;
	private View divider;
	TextView deviceName;
	TextView statusText;
	ImageView deviceIcon;
	Button addButton;
	Button completeButton;
	LinearLayout queryingLayout;
	private String scanResult;
	EditText codeEdit;
	/**
	 * Static, so the device and its id are shared by every instance and outlive this one.
	 */
	static Device device;
	static int deviceId;
	RelativeLayout inputLayout;
	LinearLayout errorLayout;
	LinearLayout cameraListLayout;
	RelativeLayout deviceIconLayout;
	/**
	 * When true, goBack opens MineActivity instead of stepping back through panels.
	 */
	Boolean loggedIn = false;
	Dialog dialog;
	Handler handler = new ScanNumHandler(this);
	private OnClickListener clickListener = new ScanNumClickListener(this);

	// returns the first whitespace-delimited token (surrounding whitespace included), or null
	private String extractCode(String text) {  
        // Example: "SN: 12345 ok" matches " 12345 ". A token at the very start with no leading
        // whitespace, or at the end with no trailing whitespace, is not matched.
        Pattern p = Pattern.compile("\\s+[^\\s]+\\s+");  
        Matcher m = p.matcher(text); 
        if(m.find())
        return m.group(); 
        return null;
    }
	
	private void setUpListeners() {
		backButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		retryButton.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
		completeButton.setOnClickListener(clickListener);
		wifiContactButton.setOnClickListener(clickListener);
	}

	private void setUpViews() {
		inputLayout = (RelativeLayout) findViewById(R.id.inputLinearlayout);
		cameraListLayout = (LinearLayout) findViewById(R.id.cameraListLy);
		queryingLayout = (LinearLayout) findViewById(R.id.queryingCameraRyt);
		errorLayout = (LinearLayout) findViewById(R.id.errorPage);
		searchAnimView = (ImageView) findViewById(R.id.searchAnim);
		retryButton = (Button) findViewById(R.id.myRetry);
		deviceIconLayout = (RelativeLayout) findViewById(R.id.deviceIconRl);
		deviceIcon = (ImageView) findViewById(R.id.deviceIcon);
		deviceName = (TextView) findViewById(R.id.deviceName);
		statusText = (TextView) findViewById(R.id.tvStatus);
		nextText = (TextView) findViewById(R.id.btnNext);
		addButton = (Button) findViewById(R.id.addBtn);
		completeButton = (Button) findViewById(R.id.completeBtn);
		divider = findViewById(R.id.view);
		connectTip = (TextView) findViewById(R.id.connectTip);
		wifiPrepareLayout = (RelativeLayout) findViewById(R.id.wifi_prepare_layout);
		wifiContactButton = (Button) findViewById(R.id.wifi_contect_button);
		searchAnim = (AnimationDrawable) searchAnimView.getBackground();
		numberInput = (EditText) findViewById(R.id.left_et);
		backButton = (ImageView) findViewById(R.id.layout_top).findViewById(R.id.left_iv);
		titleText = (TextView) findViewById(R.id.layout_top).findViewById(R.id.title_text);
		searchButton = (ImageButton) findViewById(R.id.searchBtn);
		backButton.setVisibility(View.VISIBLE);
		titleText.setText(R.string.scan_inputnum_text);
	}

	/**
	 * Hides the input panel, shows the querying panel and starts the animation, then hands the
	 * typed number, the handler and the context to CurrentDeviceHolder. The number is read from
	 * numberInput at this point, so it must be set first.
	 */
	protected void startSearch() {
		titleText.setText("设备搜索");
		inputLayout.setVisibility(View.GONE);
		queryingLayout.setVisibility(View.VISIBLE);
		searchAnim.start();
		CurrentDeviceHolder.start(handler, this.getBaseContext(),
				numberInput.getText().toString());
    }

	/**
	 * Three cases, checked in order. If logged in, it opens MineActivity without finishing this
	 * one. If the input panel is hidden, another panel is showing, so the other panels are hidden
	 * and the input panel and its title come back. Otherwise the activity finishes.
	 */
	protected void goBack() {
		if (loggedIn) {
			Intent intent = new Intent(getBaseContext(), MineActivity.class);
			startActivity(intent);
		} else if (this.inputLayout.getVisibility() == View.GONE) {
			wifiPrepareLayout.setVisibility(View.GONE);
			titleText.setText(R.string.scan_inputnum_text);
			inputLayout.setVisibility(View.VISIBLE);
			queryingLayout.setVisibility(View.GONE);
			cameraListLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		} else {
			this.finish();
		}
	}

	/**
	 * Not cancelable, so back or an outside touch won't close it; only the confirm or cancel
	 * listener does. codeEdit is reassigned on every call to the new dialog's field.
	 */
	protected void showCodeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this.getBaseContext()).inflate(
				R.layout.add_camera_dialog, null);
		codeEdit = (EditText) view.findViewById(R.id.codeEdit);
		builder.setTitle("请输入验证码");
		builder.setPositiveButton("确定",new ScanNumVerifyClickListener(this));
		builder.setNegativeButton("取消", new ScanNumCancelClickListener(this));
		builder.setCancelable(false);
		builder.setView(view);
		builder.show();
	}
	
  	@Override
  	protected void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		setContentView(R.layout.activity_scannum);
  		setUpViews();
  		setUpListeners();
  		Intent intent = ScanNumActivity.this.getIntent();
  		scanResult = intent.getStringExtra("result");
  		new DatabaseUtil(this, "user");
  		user = (UserBase) DatabaseUtil.findFirst(UserBase.class);
  		// extractCode runs twice on the same string. replace then strips only space characters, so
  		// " 12345 " becomes "12345".
  		if (scanResult != null && extractCode(scanResult) != null) {
  			numberInput.setText(extractCode(scanResult).replace(" ", ""));
  			startSearch();
  		}
  	}

  	@Override
  	public boolean onKeyDown(int keyCode, KeyEvent event) {
  		// Repeat count 0 acts only on the first key-down, so holding back does not step back
  		// several panels. Returning true skips the default finish.
  		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
  			goBack();
  			return true;
  		} else {
  			return super.onKeyDown(keyCode, event);
  		}
  	}
}
