/*
 * Validates the phone number on every edit in WriteNumActivity. It enables the get-code button
 * with the normal background and the activity's click listener only for an 11-digit number
 * matching the mobile pattern. Otherwise it shows the disabled background and removes the
 * listener.
 */
package com.fennovo.login;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import com.fennovo.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WriteNumTextWatcher implements TextWatcher {
	
	final WriteNumActivity activity;

    WriteNumTextWatcher(WriteNumActivity activity) {
        this.activity = activity;
    }
	
	@SuppressLint("NewApi")
	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// The whole field is read back instead of using the callback's arguments, so phoneNumber
		// always holds the full current text.
		this.activity.phoneNumber = this.activity.numberEdit.getText().toString();
		Pattern phoneNumberPattern = Pattern.compile("^1[3458][0-9]\\d{4,8}$");
		Matcher matcher = phoneNumberPattern.matcher(this.activity.phoneNumber);
		// The pattern accepts 7 to 11 digits and the length test keeps only 11. For example,
		// "15912345678" enables the button; "1591234" or "12912345678" disables it.
		if(matcher.find() && this.activity.phoneNumber.length() == 11){
			this.activity.getCodeButton.setBackground(this.activity.getResources().getDrawable(R.drawable.button_nor));
			this.activity.getCodeButton.setOnClickListener(this.activity.clickListener);
		}else {
			this.activity.getCodeButton.setBackground(this.activity.getResources().getDrawable(R.drawable.button_dis));
			this.activity.getCodeButton.setOnClickListener(null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable edit) {
	}

}
