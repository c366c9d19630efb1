/*
 * Maps a tapped row of the message-type popup to a number, passes that number to the listener held
 * in DialogUtil, then dismisses the popup held there.
 */
package com.fennovo.util;

import android.view.View;

import com.fennovo.R;

class MessageTypeClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		// All gives 1, system 2, congratulation 3, feedback 4, alarm 5 and out-alarm 6. Any other
		// id does nothing, and the listener is called before the popup closes.
		switch (v.getId()) {
		case R.id.show_all:
			DialogUtil.popupListener.onSelected(1);
			DialogUtil.popupWindow.dismiss();
			break;
		
		case R.id.show_system_message:
			DialogUtil.popupListener.onSelected(2);
			DialogUtil.popupWindow.dismiss();
			break;
		case R.id.show_congratulation_message:
			DialogUtil.popupListener.onSelected(3);
			DialogUtil.popupWindow.dismiss();
			break;
		case R.id.show_feedback_message:
			DialogUtil.popupListener.onSelected(4);
			DialogUtil.popupWindow.dismiss();
			break;
		case R.id.show_alarm_message:
			DialogUtil.popupListener.onSelected(5);
			DialogUtil.popupWindow.dismiss();
			break;
		case R.id.out_alarm_message:
			DialogUtil.popupListener.onSelected(6);
			DialogUtil.popupWindow.dismiss();
			break;
		}
	}
}
