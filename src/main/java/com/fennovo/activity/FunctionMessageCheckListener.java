/*
 * Copies the switch's checked state into FunctionActivity's prefs under "message_tr", committing
 * true or false synchronously on each change.
 */
package com.fennovo.activity;

import android.widget.CompoundButton;

class FunctionMessageCheckListener implements CompoundButton.OnCheckedChangeListener {

	final FunctionActivity activity;

	FunctionMessageCheckListener(FunctionActivity function) {
		activity = function;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			activity.prefs.edit()
					.putBoolean("message_tr", true).commit();
		} else {
			activity.prefs.edit()
					.putBoolean("message_tr", false).commit();
		}

	}

}
