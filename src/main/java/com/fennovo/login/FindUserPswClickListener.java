/*
 * Routes clicks on the find-password screen by view id. The back icon opens an exit dialog, and
 * the get-code button validates the phone number and starts a code request with the countdown. The
 * next button submits the new password, and the resend button asks for confirmation before sending
 * again.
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

class FindUserPswClickListener implements View.OnClickListener {
	
	final FindUserPswAcitivity activity;

    FindUserPswClickListener(FindUserPswAcitivity activity) {
        this.activity = activity;
    }

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			DialogUtil.showConfirmDialog(this.activity, null, this.activity.getString(R.string.is_angain_text), 
	    			this.activity.getString(R.string.cancle_text), this.activity.getString(R.string.confirm_tex), 
	    			new CancelFindPswCallback(this));
			break;
		case R.id.get_code_tv:
			if(!NetworkUtil.isNetworkAvailable(this.activity.getBaseContext())){
				Toast.makeText(this.activity.getBaseContext(), "没有可用网络，请检查你的网络", Toast.LENGTH_LONG).show();
				return;
			}

			activity.phone = activity.phoneEdit.getText().toString();
			// The pattern alone accepts 7 to 11 digits, so the length test below narrows it to
			// exactly 11. For example, "13812345678" passes, while "1381234" matches the pattern
			// but fails the length test.
			Pattern phoneNumberPattern = Pattern.compile("^1[3458][0-9]\\d{4,8}$");
			Matcher matcher = phoneNumberPattern.matcher(activity.phone);
			
			if(!matcher.find() || activity.phone.length() != 11){
				Toast.makeText(this.activity.getBaseContext(), "请输入有效的手机电话号码", Toast.LENGTH_LONG).show();
				return;
			}
			// Only request a code while no countdown is running
			if(!"获取验证码".equals(activity.getCodeButton.getText().toString().trim()) 
					&& !"重获验证码".equals(activity.getCodeButton.getText().toString().trim())){
				return;
			}
			
            // The button is disabled before the request so a second tap cannot start another
            // timer. Error codes 3, 21 and 22 in the handler re-enable it through
            // resetGetCodeButton.
            activity.getCodeButton.setBackground(this.activity.getResources().getDrawable(R.drawable.button_dis));
            activity.getCodeButton.setOnClickListener(null);
            activity.startCountdown();
            activity.loadingDialog = DialogUtil.showLoadingDialog(this.activity);
            ValidateCodeTask.startValidateCode(this.activity.handler, this.activity.getBaseContext(), this.activity.phone, "2");
			break;
		case R.id.next_tv:
			// The dialog is shown before submitNewPassword, which dismisses it when a check fails.
			activity.loadingDialog = DialogUtil.showLoadingDialog(this.activity);
			activity.submitNewPassword();
			break;
		case R.id.button_tv:
			if(!NetworkUtil.isNetworkAvailable(activity.getBaseContext())){
				Toast.makeText(this.activity.getBaseContext(), "没有可用网络，请检查你的网络", Toast.LENGTH_LONG).show();
				return;
			}
			// Each of the dialog's two outcomes is handled by ResendCodeCallback. Only onCancel
			// sends a new code request.
			DialogUtil.showConfirmDialog(this.activity, null, this.activity.getString(R.string.wait_text), 
	    			this.activity.getString(R.string.continue_wait), this.activity.getString(R.string.get_angain_text), 
	    			new ResendCodeCallback(this));
			break;
		}
	}
}
