/*
 * A dialog callback that finishes the code screen on either answer; only onCancel stops the static
 * countdown timer first.
 */
package com.fennovo.login;

import com.fennovo.util.ResultCallback;

class IdentifyingCodeDialogCallback implements ResultCallback {
	private final IdentifyingCodeAcitivity activity;

	IdentifyingCodeDialogCallback(IdentifyingCodeAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		activity.finish();
	}

	@Override
	public void onCancel() {
		IdentifyingCodeAcitivity.countdownTimer.cancel();
		activity.finish();
	}

}
