/*
 * Mirrors a confirm-password field into IdentifyingCodeAcitivity's fields on each edit. The before
 * and after callbacks do nothing.
 */
package com.fennovo.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the repeated password in confirmPassword,
 * then re-checks whether next may be tapped.
 */
class IdentifyingCodeNewPwdWatcher implements TextWatcher {

	final IdentifyingCodeAcitivity activity;

	IdentifyingCodeNewPwdWatcher(IdentifyingCodeAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// This reads the whole text of newPwdEdit, not the changed part passed in. It is stored
		// before updateNextButtonState runs so that check sees the current value.
		this.activity.confirmPassword = this.activity.newPwdEdit.getText().toString();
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
