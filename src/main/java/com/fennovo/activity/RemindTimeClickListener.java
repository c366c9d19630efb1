package com.fennovo.activity;

import android.app.TimePickerDialog;
import android.view.View;

import com.fennovo.R;

/**
 * Routes clicks on the reminder-time screen. The back view closes the activity, and each time row
 * opens a 24-hour TimePickerDialog whose result goes to the matching start or end listener.
 */
class RemindTimeClickListener 
		implements View.OnClickListener {
	
	final RemindTimeActivity owner;
	
    RemindTimeClickListener(RemindTimeActivity owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			owner.finish();
			break;
		case R.id.start_time_ll:
			// Both pickers open at 00:00, not at the time currently shown.
			new TimePickerDialog(owner, new RemindStartTimeSetListener(this), 0, 0, true).show();
			break;
		case R.id.end_time_ll:
			new TimePickerDialog(owner, new RemindEndTimeSetListener(this), 0, 0, true).show();
			break;
		
		default:
			break;
		}
	}
}
