/*
 * Back-key dialog callback for the find-password screen. Both outcomes finish the activity, and
 * onCancel also stops the static countdown timer first.
 */
package com.fennovo.login;

import com.fennovo.util.ResultCallback;

class FindUserPswExitCallback implements ResultCallback {
	final FindUserPswAcitivity activity;

    FindUserPswExitCallback(FindUserPswAcitivity activity) {
        this.activity = activity;
    }

	@Override
	public void onResult(Object result) {
		activity.finish();
	}

	@Override
	public void onCancel() {
		FindUserPswAcitivity.countdownTimer.cancel();
		activity.finish();
	}
}
