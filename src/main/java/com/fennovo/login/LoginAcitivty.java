/*
 * Login screen. It prefills the form with the first stored user, needs a second back press within
 * two seconds to exit, and starts traffic counting with a daily save task. It also holds the
 * static helpers that persist a log-in: saveLoginSession rebuilds the single stored user from
 * LoginHolder's response, and saveDevices rewrites the device table. It implements the camera
 * listener interface, but every callback is empty.
 */
package com.fennovo.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovo.BaseActivity;
import com.fennovo.MyApplication;
import com.fennovo.R;
import com.fennovo.message.LoginHolder;
import com.fennovo.util.CollectionUtil;
import com.fennovo.util.DatabaseUtil;
import com.fennovo.util.DateUtil;
import com.fennovo.util.FlowCounter;
import com.fennovo.entity.UserBase;
import com.fennovo.reponse.Device;
import com.fennovo.reponse.LoginResponse;
import com.fennovo.service.rowService;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

import java.util.List;
import java.util.Timer;

public class LoginAcitivty extends BaseActivity implements IRegisterIOTCListener {

	private TextView registerText, loginButton, forgetPswButton;
	EditText nameEdit, pswEdit;
	String userName, password;
	Dialog loadingDialog;
	/**
	 * Static, so it is shared by every instance. It is true between the first back press and the
	 * reset that ExitPendingResetTask schedules.
	 */
	static Boolean exitPending = false;
	DatabaseUtil dbStore;
	private Context appContext;
	private View.OnClickListener clickListener = new LoginClickListener(this);
	@SuppressLint("HandlerLeak")
	Handler handler = new LoginHandler(this);

	private Thread flowSaveThread;
	/**
	 * Passed to DateUtil.scheduleDailyTask inside a Thread, together with the time "23:59:59".
	 */
	Runnable flowSaveRunnable = new FlowSaveRunnable(this);

	private void bindClickListeners() {
		registerText.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		forgetPswButton.setOnClickListener(clickListener);
	}

	private void initViews() {
		this.registerText = (TextView) findViewById(R.id.newUsr_tv);
		this.loginButton = (TextView) findViewById(R.id.login_tv);
		forgetPswButton = (TextView) findViewById(R.id.forget_psw_tv);
		this.nameEdit = (EditText) findViewById(R.id.login_name);
		this.pswEdit = (EditText) findViewById(R.id.login_pasword);

		// If a user was stored by saveLoginSession, the name and password fields are filled and
		// the cursor is placed after the name.
		UserBase user = (UserBase) DatabaseUtil.findFirst(UserBase.class);
		if (user != null && user.getUserName() != null) {
			this.nameEdit.setText(user.getUserName());
			this.pswEdit.setText(user.getPassword());
			this.nameEdit.setSelection(user.getUserName().length());
		}
	}

	// Exits only when back is pressed a second time within two seconds
	private void handleBackPress() {
		// First press: set the flag, show the toast and schedule the reset two seconds later. A
		// press while the flag is set quits the application and closes this screen.
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			new Timer().schedule(new ExitPendingResetTask(this), 2000L);
		} else {
			MyApplication.exitAppQuietly();
			finish();
		}
	}

	/**
	 * Replaces any stored user with the one from the latest LoginResponse, with the device list
	 * serialized into the same row. LoginHolder must already hold a response that has a user.
	 * The sign-up and reset screens store their automatic log-in with it too (AutoLoginHandler).
	 */
	static void saveLoginSession(Context context) {
		// The "user" store receives the new row; the delete before it runs through DatabaseUtil's
		// static method.
		DatabaseUtil dbStore = new DatabaseUtil(context, "user");
		DatabaseUtil.deleteAll(UserBase.class);
		LoginResponse response = LoginHolder.getLoginResponse();
		UserBase user = new UserBase();
		// The row takes the user id, name and password from the response's user and the session id
		// from the response itself.
		user.setUserId(response.getUser().getUserId());
		user.setUserName(response.getUser().getUserName());
		user.setSessionId(response.getSessionId());
		user.setPassword(response.getUser().getPassword());
		user.setDevices(CollectionUtil.serializeList(response.getUserDevices()));
		dbStore.save(user);
	}

	/**
	 * devices must not be null. An empty list only clears the device table.
	 */
	static void saveDevices(Context context, List<Device> devices) {
		DatabaseUtil deviceDb = new DatabaseUtil(context, "device");
		DatabaseUtil.deleteAll(Device.class);
		// Rows are saved one at a time in list order.
		for (int i = 0; i < devices.size(); i++) {
			Device device = devices.get(i);
			deviceDb.save(device);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		appContext = getApplicationContext();
		dbStore = new DatabaseUtil(getBaseContext(), "user");
		initViews();
		bindClickListeners();
		FlowCounter.initFlow(this);

		// The thread is created once per activity instance and handed to the daily scheduler.
		if (flowSaveThread == null) {
			flowSaveThread = new Thread(flowSaveRunnable);
		}
		DateUtil.scheduleDailyTask(this, flowSaveThread, "23:59:59");
	}

	@Override
	protected void onDestroy() {
		// Stops rowService and saves all counted traffic rows when the screen is destroyed.
		super.onDestroy();
		stopService(new Intent(this, rowService.class));
		FlowCounter.saveAllRows(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns false and super.onKeyDown is never called, so back is handled only by
		// handleBackPress.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			handleBackPress();
		}
		return false;
	}

	/**
	 * The camera callbacks are empty; this screen takes no action on camera events.
	 */
	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int count) {
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bitmap) {
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitrate,
			int framerate, int onlineNumber, int frameCount,
			int incompleteFrameCount) {
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int type,
			byte[] data) {
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
	}
}
