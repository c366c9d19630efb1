/*
 * Dialog callback for the find-password screen's resend button. onResult does nothing, and
 * onCancel greys out the button, starts a new countdown and sends another code request for the
 * phone number already stored on the activity.
 */
package com.fennovo.login;

import android.graphics.Color;

import com.fennovo.message.ValidateCodeTask;
import com.fennovo.util.DialogUtil;
import com.fennovo.util.ResultCallback;

class ResendCodeCallback implements ResultCallback {
	
	final FindUserPswClickListener owner;

    ResendCodeCallback(FindUserPswClickListener owner) {
        this.owner = owner;
    }

	@Override
	public void onResult(Object result) {
	}

	@Override
	public void onCancel() {
		// Removing the listener stops another resend while this request and its countdown run.
		this.owner.activity.confirmButton.setTextColor(Color.parseColor("#DADADA"));
		this.owner.activity.confirmButton.setOnClickListener(null);
		this.owner.activity.startCountdown();
		owner.activity.loadingDialog = DialogUtil.showLoadingDialog(this.owner.activity);
        // The result code reaches the activity's handler; codes 21 and 22 reset the get-code
        // button.
        ValidateCodeTask.startValidateCode(this.owner.activity.handler, this.owner.activity.getBaseContext(), this.owner.activity.phone, "2");
	}
}
