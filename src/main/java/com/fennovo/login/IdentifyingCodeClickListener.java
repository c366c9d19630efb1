/*
 * Handles clicks on the verification-code screen. Back asks for confirmation first. "Get code"
 * checks the network and the phone number, locks the button, starts the countdown and sends the
 * request. "Next" shows a loading dialog and submits the new password. The wait button offers a
 * resend. Replies to the requests arrive on activity.handler, and IdentifyingCodeHandler unlocks
 * the button on its failure codes.
 */
package com.fennovo.login;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.fennovo.R;
import com.fennovo.message.ValidateCodeTask;
import com.fennovo.util.DialogUtil;
import com.fennovo.util.NetworkUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class IdentifyingCodeClickListener implements View.OnClickListener {
	final IdentifyingCodeAcitivity activity;

	IdentifyingCodeClickListener(IdentifyingCodeAcitivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.left_iv:// 返回按钮
			// Nothing closes here; CancelDialogCallback stops the countdown and finishes the
			// screen if the dialog reports cancel.
			DialogUtil.showConfirmDialog(activity, null,
					activity.getString(R.string.is_angain_text),
					activity.getString(R.string.cancle_text),
					activity.getString(R.string.confirm_tex),
					new CancelDialogCallback(this));
			break;
		case R.id.get_code_tv:// 获得验证码
			// Checked before reading the phone field, so nothing is requested while offline.
			if (!NetworkUtil.isNetworkAvailable(activity.getBaseContext())) {
				Toast.makeText(activity.getBaseContext(),
						"没有可用网络，请检查你的网络", Toast.LENGTH_LONG).show();
				return;
			}
			// The number is stored on the activity because later requests and the login after
			// sign-up read activity.phone.
			activity.phone = activity.phoneEdit.getText()
					.toString();
			// Example: "13812345678" matches, since it is 1, then 3, then 8, then eight digits.
			// "1381234" also matches, with only four trailing digits, but the length test below
			// rejects it, so only 11-digit numbers pass.
			Pattern phoneNumberPattern = Pattern.compile("^1[3458][0-9]\\d{4,8}$");
			Matcher matcher = phoneNumberPattern.matcher(activity.phone);
			if (!matcher.find() || activity.phone.length() != 11) {
				Toast.makeText(activity.getBaseContext(),
						"请输入有效的手机电话号码", Toast.LENGTH_LONG).show();
				return;
			}
			// The request goes out only while the button shows one of the two get-code labels, so
			// a tap whose label differs does nothing.
			if ("获取验证码".equals(activity.getCodeButton.getText()
					.toString().trim())
					|| "重获验证码".equals(activity.getCodeButton.getText()
							.toString().trim())) {
				// The greyed background and the removed listener block a second request until
				// resetGetCodeButton restores the button.
				activity.getCodeButton.setBackground(activity
						.getResources().getDrawable(
								R.drawable.button_dis));
				activity.getCodeButton.setOnClickListener(null);
				activity.startCountdown();
				activity.loadingDialog = DialogUtil
						.showLoadingDialog(activity);
				// Results come back as messages to activity.handler, and the loading dialog stays
				// up until one of them dismisses it.
				ValidateCodeTask.startValidateCode(activity.handler,
						activity.getBaseContext(), activity.phone, "1");
			}
			break;
		case R.id.next_tv:// 下一步
			// It stays up until something dismisses it; IdentifyingCodeHandler does so for codes
			// 2, 3, 4, 20, 21 and 22.
			activity.loadingDialog = DialogUtil
					.showLoadingDialog(activity);
			activity.submitNewPassword();
			break;
		// Offers to wait or to request again. IdentifyingCodeResendCallback does the resend.
		case R.id.button_tv:
			if (!NetworkUtil.isNetworkAvailable(activity.getBaseContext())) {
				Toast.makeText(activity.getBaseContext(),
						"没有可用网络，请检查你的网络", Toast.LENGTH_LONG).show();
				return;
			}
			DialogUtil.showConfirmDialog(activity, null,
					activity.getString(R.string.wait_text),
					activity.getString(R.string.continue_wait),
					activity.getString(R.string.get_angain_text),
					new IdentifyingCodeResendCallback(this));
			break;
		default:
			break;
		}

	}

}
