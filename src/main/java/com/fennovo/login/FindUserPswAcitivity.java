/*
 * Screen for resetting a forgotten password. The user asks for an SMS code for a phone number,
 * types the code and a new password twice, and submits. A one-second Timer drives a 60-tick
 * countdown on the get-code button through CountdownTask, SendTickRunnable and FindUserPswHandler.
 * That same handler also receives the results of the code request and the reset request. The timer
 * and the tick counter are static and shared by every instance, so finish clears them for the next
 * one.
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
import com.fennovo.message.ResetPasswordTask;
import com.fennovo.util.DialogUtil;

import java.util.Timer;

public class FindUserPswAcitivity extends BaseActivity {

	/**
	 * Assigned by the click listener just before a request is sent. It is dismissed by the
	 * handler, or by submitNewPassword when a local check fails.
	 */
	Dialog loadingDialog;
	@SuppressLint("HandlerLeak")
	Handler handler = new FindUserPswHandler(this);

	TextView getCodeButton, confirmButton;
	EditText pwdEdit, newPwdEdit, codeEdit, phoneEdit;
	String code, newPassword, confirmPassword, phone;
	/**
	 * Both must be true for submitNewPassword to send the reset.
	 */
	Boolean pwdHasDigits = false, pwdHasLetters = false;

	private View.OnClickListener clickListener = new FindUserPswClickListener(
			this);
	private ImageView leftIcon;
	private TextView titleText, nextButton;
	/**
	 * Static, so one timer is shared by all instances of this screen. A cancelled Timer cannot
	 * schedule again, which is why startCountdown replaces it.
	 */
	public static Timer countdownTimer = new Timer();
	public static int elapsedSeconds = 0;

	/**
	 * The first tick fires after 1000 ms and then every 1000 ms. Calling this again without a
	 * cancel would leave the old Timer running alongside the new one.
	 */
	final void startCountdown() {
		countdownTimer = new Timer();
		countdownTimer.schedule(new CountdownTask(this), 1000, 1000);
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
		titleText.setText("找回密码");
		pwdEdit = (EditText) findViewById(R.id.pwd_et);
		newPwdEdit = (EditText) findViewById(R.id.new_pwd_et);
		nextButton = (TextView) findViewById(R.id.next_tv);
		confirmButton = (TextView) findViewById(R.id.button_tv);
		codeEdit = (EditText) findViewById(R.id.number_et);
		phoneEdit = (EditText) findViewById(R.id.get_code_et);
		getCodeButton = (TextView) findViewById(R.id.get_code_tv);

		codeEdit.addTextChangedListener(new FindPswCodeWatcher(this));
		pwdEdit.addTextChangedListener(new FindPswPwdWatcher(this));
		newPwdEdit.addTextChangedListener(new FindPswNewPwdWatcher(this));
	}

	/**
	 * Runs on code errors and from finish. It restores the label "获取验证码", which the click listener
	 * treats as idle before it allows a new code request.
	 */
	final void resetGetCodeButton() {
		countdownTimer.cancel();
		elapsedSeconds = 0;
		getCodeButton.setOnClickListener(this.clickListener);
		this.getCodeButton.setText("获取验证码");
		this.getCodeButton.setBackgroundResource(R.drawable.button_nor);
	}

	/**
	 * Example: code "1234" with both passwords 6 characters long gives the normal background and
	 * the listener. Code "123" or a 5-character password gives the disabled look and no listener,
	 * so taps do nothing. bindClickListeners never binds the next button, so this is its only
	 * source of a listener.
	 */
	protected void updateNextButtonState() {
		if (code == null || confirmPassword == null || newPassword == null) {
			nextButton
					.setBackgroundResource(R.drawable.button_dis);
			nextButton.setOnClickListener(null);
		} else if (code.length() != 4 || newPassword.length() < 6
				|| confirmPassword.length() < 6) {
			nextButton
					.setBackgroundResource(R.drawable.button_dis);
			nextButton.setOnClickListener(null);
		} else {
			nextButton
					.setBackgroundResource(R.drawable.button_nor);
			nextButton.setOnClickListener(this.clickListener);
		}
	}

	@Override
	public void finish() {
		// The reset runs after super.finish so the shared static timer stops and the counter
		// starts from 0 the next time the screen opens.
		super.finish();
		resetGetCodeButton();
	}

	// Updates the resend countdown; after 60 ticks the button becomes usable again
	public void onCountdownTick() {
		// Example: after the first tick elapsedSeconds is 1 and the label shows "(59)". At 60 it
		// briefly reads "(0)" before being replaced by "重获验证码", a label the click listener accepts
		// as idle.
		getCodeButton.setText("重获验证码(" + (60 - elapsedSeconds) + ")");
		if (elapsedSeconds == 60) {
			elapsedSeconds = 0;
			countdownTimer.cancel();
			getCodeButton.setOnClickListener(clickListener);
			getCodeButton.setText("重获验证码");
			getCodeButton
					.setBackgroundResource(R.drawable.button_nor);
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
		// Only the first down event of a back press opens the confirm dialog and is consumed. Key
		// repeats and all other keys fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			DialogUtil.showConfirmDialog(this, null,
					getString(R.string.is_angain_text),
					getString(R.string.confirm_tex),
					getString(R.string.cancle_text),
					new FindUserPswExitCallback(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void submitNewPassword() {

		// Each failed check dismisses loadingDialog, so it must already be showing. The
		// next-button click creates it just before calling this method.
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

		// The dialog stays up until the handler gets a result code. On code 2 the handler logs in
		// with phone and newPassword, so both must still hold the submitted values.
		ResetPasswordTask.startResetPassword(this.handler, getBaseContext(),
				this.phone, this.newPassword, this.code);
	}
}
