/*
 * Handles the phone-number screen's clicks. Back finishes the screen. The result button opens the
 * code screen and passes activity.phoneNumber as the "numberPhone" extra.
 */
package com.fennovo.login;

import android.content.Intent;
import android.view.View;

import com.fennovo.R;

class WriteNumClickListener implements View.OnClickListener {
	private final WriteNumActivity activity;
	WriteNumClickListener(WriteNumActivity activity){
		this.activity =activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.left_iv://返回上一级界面
			activity.finish();
			
			break;
		case R.id.getResult_tv:
			intent = new Intent(activity.getBaseContext(),
					IdentifyingCodeAcitivity.class);
			
			intent.putExtra("numberPhone", activity.phoneNumber);

			break;

		default:
			break;
		}
		// Back leaves intent null, so the screen only finishes and nothing is launched.
		if (intent != null)
			activity.startActivity(intent);

	}

}
