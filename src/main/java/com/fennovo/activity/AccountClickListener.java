/*
 * Routes taps on the account screen. The head-photo row opens a dialog that reports back through a
 * SettingCallback built on this listener, four rows each start their own edit activity, and the
 * left icon finishes the screen.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.view.View;

import com.fennovo.R;
import com.fennovo.util.DialogUtil;

class AccountClickListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountClickListener(AccountActivity account) {
		activity = account;
	}

	@Override
	public void onClick(View view) {
		// intent stays null for the photo row, the left icon and any other id, so startActivity
		// below runs only for the four edit rows.
		Intent intent = null;
		switch (view.getId()) {
		case R.id.head_photo_tr:
			DialogUtil.showHeadPhotoDialog(activity,
					new SettingCallback(this));
			break;
		case R.id.nick_name_tr:
			intent = new Intent(activity.getBaseContext(), Account_NickName.class);
			break;
		case R.id.name_tr:
			intent = new Intent(activity.getBaseContext(), Account_Name.class);
			break;
		case R.id.email_tr:
			intent = new Intent(activity.getBaseContext(), Account_Email.class);
			break;
		case R.id.password_tr:
			intent = new Intent(activity.getBaseContext(), Account_Password.class);
			break;
		case R.id.left_iv:
			activity.finish();
			break;
		}

		if (intent != null) {
			this.activity.startActivity(intent);
		}
	}
}
