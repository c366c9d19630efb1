/*
 * Saves the switch state under "internet_message_ll" in FunctionActivity's prefs and shows or
 * hides the given layout to match, so after each toggle the layout is visible exactly when the
 * stored flag is true.
 */
package com.fennovo.activity;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

class FunctionInternetMessageListener implements CompoundButton.OnCheckedChangeListener {
	final FunctionActivity activity;
	private final LinearLayout layout;

	FunctionInternetMessageListener(FunctionActivity function,LinearLayout layout) {
		activity = function;
		this.layout = layout;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			activity.prefs.edit()
					.putBoolean("internet_message_ll", true)
					.commit();
			layout.setVisibility(LinearLayout.VISIBLE);
		}else{
			activity.prefs.edit()
			.putBoolean("internet_message_ll", false).commit();
			// GONE rather than INVISIBLE, so the hidden layout also gives up its space.
			layout.setVisibility(LinearLayout.GONE);
		}
	}

}
