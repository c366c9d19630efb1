/*
 * Lets the user pick one of four ringtones from a list. setUpViews reads typeMode from the same
 * "setType" preferences file and key that the push settings screen uses. It then gives the list an
 * AlarmSoundAdapter and an AlarmSoundItemClickListener, both built with this activity. The back
 * icon finishes the activity.
 */
package com.fennovo.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;

public class SetAlarmSoundActivity extends BaseActivity implements OnClickListener {
	private TextView title_name_tv;
	private ImageView left_iv;
	/**
	 * Package-private, like prefs, typeMode and adapter below, so the adapter and listener in this
	 * package can reach them.
	 */
	final String[] ringtoneNames = {"铃声1","铃声2","铃声3","铃声4"};
	SharedPreferences prefs;
	int typeMode;
	ListView listView;
	AlarmSoundAdapter adapter;
	
	private void setUpViews() {
		title_name_tv = (TextView) findViewById(R.id.layout_top).findViewById(R.id.title_text);
		left_iv = (ImageView) findViewById(R.id.layout_top).findViewById(R.id.left_iv);
		title_name_tv.setText("选择铃声");
		left_iv.setVisibility(View.VISIBLE);	
		prefs = getSharedPreferences("setType", Activity.MODE_PRIVATE);
		typeMode = prefs.getInt("typeMode", 0);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new AlarmSoundAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AlarmSoundItemClickListener(this));	
	}

	
	private void setUpListeners(){
		left_iv.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_iv:
			finish();			
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_alarm_sound);
		setUpViews();	
		setUpListeners();
	}	
	
}
