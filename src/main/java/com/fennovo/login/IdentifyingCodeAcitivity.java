/*
 * Sign-up screen with the same layout and flow as the find-password screen. The phone field is
 * prefilled from the launching intent, an SMS code is requested under a 60-tick countdown, and the
 * code and password go to RegisterTask. Ticks travel from ResendTimerTask through
 * IdentifyingCodeHandler to onCountdownTick. The static timer and counter belong to this class
 * alone and are separate from the find-password screen's, and finish clears them.
 */
package com.fennovo.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.fennovo.message.RegisterTask;
import com.fennovo.util.DialogUtil;

import java.util.Timer;

public class IdentifyingCodeAcitivity extends BaseActivity {

	/**
	 * Shown before a request and dismissed either by the handler or by a failed check in
	 * submitNewPassword.
	 */
	Dialog loadingDialog;
	@SuppressLint("HandlerLeak")
	Handler handler = new IdentifyingCodeHandler(this);

	TextView getCodeButton, confirmButton;
	EditText pwdEdit, newPwdEdit, codeEdit, phoneEdit;
	String code, newPassword, confirmPassword, phone;
	/**
	 * submitNewPassword refuses to register unless both flags are true.
	 */
	Boolean pwdHasDigits = false, pwdHasLetters = false;

	private View.OnClickListener clickListener = new IdentifyingCodeClickListener(
			this);
	private ImageView leftIcon;
	private TextView titleText, nextButton;
	/**
	 * Static and shared across instances of this screen. startCountdown replaces it because a
	 * cancelled Timer cannot be rescheduled.
	 */
	public static Timer countdownTimer = new Timer();
	public static int elapsedSeconds = 0;

	/**
	 * Schedules the first tick after one second and then one tick each second.
	 */
	final void startCountdown() {
		countdownTimer = new Timer();
		countdownTimer.schedule(new ResendTimerTask(this), 1000, 1000);
	}

	private void bindClickListeners() {
		leftIcon.setOnClickListener(clickListener);
		getCodeButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
	}

	private void initViews() {
		leftIcon = (ImageView) findViewById(R.id.layout_top).findViewById(
				R.id.left_iv);
		titleText = (TextView) findViewById(R.id.layout_top).findViewById(
				R.id.title_text);
		leftIcon.setVisibility(View.VISIBLE);
		titleText.setText(R.string.user_password_text);
		pwdEdit = (EditText) findViewById(R.id.pwd_et);
		newPwdEdit = (EditText) findViewById(R.id.new_pwd_et);
		nextButton = (TextView) findViewById(R.id.next_tv);
		confirmButton = (TextView) findViewById(R.id.button_tv);
		codeEdit = (EditText) findViewById(R.id.number_et);
		phoneEdit = (EditText) findViewById(R.id.get_code_et);
		getCodeButton = (TextView) findViewById(R.id.get_code_tv);
		// The number typed on WriteNumActivity, when it opened this screen.
		phoneEdit.setText(getIntent().getStringExtra("numberPhone"));

		codeEdit.addTextChangedListener(new IdentifyingCodeCodeWatcher(this));
		pwdEdit.addTextChangedListener(new IdentifyingCodePwdWatcher(this));
		newPwdEdit.addTextChangedListener(new IdentifyingCodeNewPwdWatcher(this));
	}

	/**
	 * Stops the countdown and puts back the idle label "获取验证码" with the normal background and the
	 * click listener.
	 */
	final void resetGetCodeButton() {
		countdownTimer.cancel();
		elapsedSeconds = 0;
		getCodeButton.setOnClickListener(this.clickListener);
		this.getCodeButton.setText("获取验证码");
		this.getCodeButton.setBackgroundResource(R.drawable.button_nor);
	}

	/**
	 * Example: a 4-character code with passwords of 6 and 8 characters enables the next button. A
	 * null field or a 5-character code disables it and removes its listener. No other code here
	 * gives the next button a listener.
	 */
	protected void updateNextButtonState() {
		if (code == null || confirmPassword == null || newPassword == null) {
			nextButton.setBackgroundResource(R.drawable.button_dis);
			nextButton.setOnClickListener(null);
		} else if (code.length() != 4 || newPassword.length() < 6
				|| confirmPassword.length() < 6) {
			nextButton.setBackgroundResource(R.drawable.button_dis);
			nextButton.setOnClickListener(null);
		} else {
			nextButton.setBackgroundResource(R.drawable.button_nor);
			nextButton.setOnClickListener(this.clickListener);
		}
	}

	@Override
	public void finish() {
		// Resetting after super.finish stops the shared timer, so a later instance does not start
		// with a partly counted elapsedSeconds.
		super.finish();
		resetGetCodeButton();
	}

	// Updates the resend countdown; after 60 ticks the button becomes usable again
	public void onCountdownTick() {
		// The label counts down from "(59)" at the first tick. At elapsedSeconds 60 the timer
		// stops, the counter returns to 0, and the button gets its listener back.
		getCodeButton.setText("重获验证码(" + (60 - elapsedSeconds) + ")");
		if (elapsedSeconds == 60) {
			elapsedSeconds = 0;
			countdownTimer.cancel();
			getCodeButton.setOnClickListener(clickListener);
			getCodeButton.setText("重获验证码");
			getCodeButton.setBackgroundResource(R.drawable.button_nor);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identify);
		initViews();
		bindClickListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first down event of back, showing the confirm dialog and consuming the
		// key. Repeats and other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			DialogUtil.showConfirmDialog(this, null,
					getString(R.string.is_angain_text),
					getString(R.string.confirm_tex),
					getString(R.string.cancle_text),
					new IdentifyingCodeDialogCallback(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void submitNewPassword() {
		// Both failures dismiss loadingDialog, so a caller must create it before calling.
		if (pwdHasDigits == false || pwdHasLetters == false) {
			loadingDialog.dismiss();
			Toast.makeText(getBaseContext(), "设置的密码格式不正确,请设定数字和字数的6位数密码",
					Toast.LENGTH_LONG).show();
			return;
		}

		if (!newPassword.equals(confirmPassword)) {
			loadingDialog.dismiss();
			Toast.makeText(getBaseContext(), "两次输入的密码不一致", Toast.LENGTH_LONG)
					.show();
			return;
		}

		// The loading dialog stays open until the handler receives RegisterTask's result.
		RegisterTask.startRegister(this.handler, getBaseContext(), this.phone,
				this.newPassword, this.code);
	}
}
