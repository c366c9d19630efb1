/*
 * Handles a tap on an alarm-sound row. It stores position plus four in the activity's typeMode and
 * in the "typeMode" preference, then rebuilds the list so the check mark follows the tap, and then
 * previews the matching sound. Positions 0 to 3 each stop the current preview and play their own
 * raw sound. Any other position only saves the choice.
 */
package com.fennovo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fennovo.R;

import widget.SoundPlayer;

class AlarmSoundItemClickListener 
		implements AdapterView.OnItemClickListener {
	
	final SetAlarmSoundActivity activity;
	
    AlarmSoundItemClickListener(SetAlarmSoundActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The offset of four lines up with AlarmSoundAdapter's check, so tapping row 2 stores 6.
		activity.typeMode = position + 4;
		activity.prefs.edit().putInt("typeMode", activity.typeMode).commit();
    	activity.adapter = new AlarmSoundAdapter(activity);
    	activity.listView.setAdapter(activity.adapter);
    	activity.adapter.notifyDataSetChanged();
    	switch (position) {
		case 0:
			try {
				SoundPlayer.stop();
				SoundPlayer.play(activity.getBaseContext(), R.raw.user);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				SoundPlayer.stop();
				SoundPlayer.play(activity.getBaseContext(), R.raw.alarm1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				SoundPlayer.stop();
				SoundPlayer.play(activity.getBaseContext(), R.raw.alarm3);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				SoundPlayer.stop();
				SoundPlayer.play(activity.getBaseContext(), R.raw.alarm8);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
