/*
 * Copies the switch's checked state into FunctionActivity's prefs under "down_tr", committing true
 * or false synchronously on each change.
 */
package com.fennovo.activity;

import android.widget.CompoundButton;

class FunctionDownCheckListener implements CompoundButton.OnCheckedChangeListener {

	final FunctionActivity activity;

	FunctionDownCheckListener(FunctionActivity function) {
		activity = function;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			activity.prefs.edit()
					.putBoolean("down_tr", true).commit();
		} else {
			activity.prefs.edit()
					.putBoolean("down_tr", false).commit();
		}
	}

}
