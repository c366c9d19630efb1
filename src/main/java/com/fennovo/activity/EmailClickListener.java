/*
 * Closes the owning Account_Email activity when its left_iv view is clicked and ignores clicks on
 * any other view.
 */
package com.fennovo.activity;

import android.view.View;

import com.fennovo.R;

class EmailClickListener 
		implements View.OnClickListener {
	
	final Account_Email activity;
	
    EmailClickListener(Account_Email activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
		    activity.finish();
			break;
		}
	}
}
