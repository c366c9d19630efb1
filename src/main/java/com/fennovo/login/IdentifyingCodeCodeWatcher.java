package com.fennovo.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed SMS code in code,
 * then re-checks whether next may be tapped.
 */
class IdentifyingCodeCodeWatcher implements TextWatcher {

	final IdentifyingCodeAcitivity activity;

	IdentifyingCodeCodeWatcher(IdentifyingCodeAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		this.activity.code = this.activity.codeEdit.getText().toString();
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
