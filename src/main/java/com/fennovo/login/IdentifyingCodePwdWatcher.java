package com.fennovo.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the new password in newPassword and whether it holds digits and letters,
 * then re-checks whether next may be tapped.
 */
class IdentifyingCodePwdWatcher implements TextWatcher {

	final IdentifyingCodeAcitivity activity;

	IdentifyingCodePwdWatcher(IdentifyingCodeAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		this.activity.newPassword = this.activity.pwdEdit.getText().toString();
		this.activity.pwdHasDigits = this.activity.newPassword.matches(".*\\d.*");
		this.activity.pwdHasLetters = this.activity.newPassword.matches(".*[A-Za-z].*");
		this.activity.updateNextButtonState();
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable edit) {
	}

}
