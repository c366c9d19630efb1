/*
 * Shows notification settings: a five-entry list of alert styles and an on/off switch for
 * receiving pushes, both backed by the "setType" preferences file. onCreate fills the list before
 * setUpViews reads the stored mode and flag, draws the switch and hands the list and mode to
 * TypeListAdapter. Clicking the switch flips the stored flag and tells PushManager to turn pushes
 * off or on. onRestart rebuilds the adapter from the stored mode.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.fennovo.R;
import com.fennovo.adapter.TypeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PushSettingActivity extends Activity implements OnClickListener {

	private TextView title_name_tv;
	private ImageView left_iv;
	private ImageView right_iv;
	/**
	 * Entry labels; indexes 0 to 4 match the values typeMode can take after clamping.
	 */
	List<String> list;
	ListView listView;
	SharedPreferences prefs;
	private int typeMode;
	TypeListAdapter adapter;
	/**
	 * Read once in setUpViews to pick the switch icon; the click handler reads the preference
	 * again instead of this field.
	 */
	private Boolean isReceiv;
	Boolean enabled = false;

	@SuppressLint({ "WorldReadableFiles", "WorldWriteableFiles" })
	private void setUpViews() {
		title_name_tv = (TextView) findViewById(R.id.layout_top).findViewById(R.id.title_text);
		title_name_tv.setText("推送设置");
		left_iv = (ImageView) findViewById(R.id.layout_top).findViewById(R.id.left_iv);
		left_iv.setVisibility(View.VISIBLE);
		
		right_iv = (ImageView) findViewById(R.id.right_iv);
		right_iv.setOnClickListener(this);
		
	    prefs = getSharedPreferences("setType", Activity.MODE_PRIVATE);
 		typeMode = prefs.getInt("typeMode", 0);
 		
 		isReceiv = prefs.getBoolean("receiveMessage", true);
		if(isReceiv){
			right_iv.setImageResource(R.drawable.autologin_on);
		}else{
			right_iv.setImageResource(R.drawable.autologin_off);
		}
		
 		// any value outside 0-3 selects the last entry (custom ringtone)
 		if(typeMode != 0 && typeMode != 1 && typeMode != 2 && typeMode != 3){
 			typeMode = 4;
 		}
		listView = (ListView) findViewById(R.id.listView);
		adapter = new TypeListAdapter(list,PushSettingActivity.this,typeMode);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PushSettingItemClickListener(this));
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
		case R.id.right_iv:
			// The stored flag, not isReceiv, decides the direction, so repeated clicks alternate:
			// true writes false and turns pushes off, false writes true and turns them on. commit
			// writes synchronously, before PushManager is called.
			if( prefs.getBoolean("receiveMessage", true)){
			right_iv.setImageResource(R.drawable.autologin_off);
			Editor editor = prefs.edit();
			editor.putBoolean("receiveMessage", false).commit();
			PushManager.getInstance().turnOffPush(getBaseContext());
			}else{
			right_iv.setImageResource(R.drawable.autologin_on);
			Editor editor = prefs.edit();
			editor.putBoolean("receiveMessage", true).commit();
			PushManager.getInstance().turnOnPush(getBaseContext());
			}
			break;
		}
	}
	
	@Override
	@SuppressLint({ "WorldReadableFiles", "WorldWriteableFiles" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getui_push_set);
		// Must be filled before setUpViews, which passes this list to the adapter.
		list = new ArrayList<String>();
		list.add(getString(R.string.soundAndshake));
		list.add(getString(R.string.sound_text));
		list.add(getString(R.string.shake_text));
		list.add(getString(R.string.no_any_notice));
		list.add("自定义铃声");
		setUpViews();	
		setUpListeners();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();

		// Re-read on every return to this screen so the new adapter gets the current stored mode.
		// For example, a stored 7 is clamped to 4, which selects the custom ringtone entry.
		typeMode = prefs.getInt("typeMode", 0);
 		if(typeMode != 0 && typeMode != 1 && typeMode != 2 && typeMode != 3){
 			typeMode = 4;
 		}
 		
		adapter = new TypeListAdapter(list,PushSettingActivity.this,typeMode);
		listView.setAdapter(adapter);		
	}
}
