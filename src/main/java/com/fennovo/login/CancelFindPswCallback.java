/*
 * Ends the find-password screen when the confirm dialog reports cancel. It stops the static
 * countdown timer first and does nothing in onResult.
 */
package com.fennovo.login;

import com.fennovo.util.ResultCallback;

class CancelFindPswCallback implements ResultCallback {
	final FindUserPswClickListener owner;

    CancelFindPswCallback(FindUserPswClickListener owner) {
        this.owner = owner;
    }

	@Override
	public void onResult(Object result) {
	}

	@Override
	public void onCancel() {
		FindUserPswAcitivity.countdownTimer.cancel();
		this.owner.activity.finish();
	}
}
