/*
 * Resends only when the dialog reports cancel. It repeats the first request's steps in the same
 * order: lock the button, restart the countdown, show loading, then send.
 */
package com.fennovo.login;

import android.graphics.Color;

import com.fennovo.message.ValidateCodeTask;
import com.fennovo.util.DialogUtil;
import com.fennovo.util.ResultCallback;

/**
 * Dialog callback that sends the sign-up screen's verification code again (ResendCodeCallback does
 * it for the password reset). onResult does nothing.
 */
class IdentifyingCodeResendCallback implements ResultCallback {
	private final IdentifyingCodeClickListener clickListener;
	
	IdentifyingCodeResendCallback(IdentifyingCodeClickListener clickListener){
		this.clickListener = clickListener;
	}

	@Override
	public void onResult(Object result) {
		
	}

	@Override
	public void onCancel() {
		// The grey text and the removed listener keep the confirm button from firing until
		// something restores it.
		clickListener.activity.confirmButton.setTextColor(Color.parseColor("#DADADA"));
		clickListener.activity.confirmButton.setOnClickListener(null);
		clickListener.activity.startCountdown();
		clickListener.activity.loadingDialog = DialogUtil
				.showLoadingDialog(clickListener.activity);
		// The handler and the "1" argument match the first request, so replies reach the same
		// handler cases.
		ValidateCodeTask.startValidateCode(
				clickListener.activity.handler,
				clickListener.activity.getBaseContext(),
				clickListener.activity.phone, "1");
	}
	
	

}
