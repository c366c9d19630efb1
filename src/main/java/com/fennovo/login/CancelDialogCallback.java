/*
 * Handles the cancel answer of the code screen's back-button dialog. It stops the shared static
 * countdown timer, then closes the activity through the listener's reference; onResult does
 * nothing.
 */
package com.fennovo.login;

import com.fennovo.util.ResultCallback;

class CancelDialogCallback implements ResultCallback {
	final IdentifyingCodeClickListener clickListener;
	
	CancelDialogCallback(IdentifyingCodeClickListener clickListener){
		this.clickListener = clickListener;
	}

	@Override
	public void onResult(Object result) {

	}

	@Override
	public void onCancel() {
		IdentifyingCodeAcitivity.countdownTimer.cancel();
		clickListener.activity.finish();
	}

}
