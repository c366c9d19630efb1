/*
 * Copies the switch's checked state into FunctionActivity's prefs under "save_tr", committing true
 * or false synchronously on each change.
 */
package com.fennovo.activity;

import android.widget.CompoundButton;

class FunctionSaveCheckListener implements CompoundButton.OnCheckedChangeListener {

	final FunctionActivity activity;

	FunctionSaveCheckListener(FunctionActivity function) {
		activity = function;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			activity.prefs.edit()
					.putBoolean("save_tr", true).commit();
		} else {
			activity.prefs.edit()
					.putBoolean("save_tr", false).commit();
		}
	}

}
