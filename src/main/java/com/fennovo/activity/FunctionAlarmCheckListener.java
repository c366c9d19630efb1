/*
 * Copies the switch's checked state into FunctionActivity's prefs under "alrarm_tr", committing
 * true or false synchronously on each change.
 */
package com.fennovo.activity;

import android.widget.CompoundButton;

class FunctionAlarmCheckListener implements CompoundButton.OnCheckedChangeListener {

	final FunctionActivity activity;

	FunctionAlarmCheckListener(FunctionActivity function) {
		activity = function;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			activity.prefs.edit()
					.putBoolean("alrarm_tr", true).commit();
		} else {
			activity.prefs.edit()
					.putBoolean("alrarm_tr", false).commit();
		}

	}

}
