/*
 * Settings screen for the traffic reminder, data limit, message, download, save and alarm rows.
 * Each toggle's starting state comes from the "dataInfo" SharedPreferences under a key equal to
 * its row's id name, defaulting to false, and each toggle gets its own listener class. The traffic
 * toggle also controls whether the data-limit row is visible. prefs must be assigned in onCreate
 * before initViews reads it.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fennovo.BaseActivity;
import com.fennovo.R;

public class FunctionActivity extends BaseActivity{
	/**
	 * Assigned in onCreate; initViews dereferences it, so it must not be called before that
	 * assignment.
	 */
	SharedPreferences prefs;
	private ImageView leftIcon;
	private TextView titleText;

	private View.OnClickListener clickListener=new FunctionBackListener(this);

	private void bindClickListener() {
		leftIcon.setOnClickListener(clickListener);
	}

	private void initViews() {

		leftIcon=(ImageView)findViewById(R.id.layout_top).findViewById(R.id.left_iv);
		titleText=(TextView) findViewById(R.id.layout_top).findViewById(R.id.title_text);
		leftIcon.setVisibility(View.VISIBLE);
		titleText.setText(R.string.function_text);

		// The data-limit row is shown only while the traffic reminder is on.
		LinearLayout layout=(LinearLayout)findViewById(R.id.row_max_ll);
		TextView trafficText=(TextView)findViewById(R.id.internet_message_ll).findViewById(R.id.left_tv);
		RelativeLayout relativeLayout=(RelativeLayout)findViewById(R.id.internet_message_ll).findViewById(R.id.title_top);
		relativeLayout.setBackgroundColor(Color.TRANSPARENT);
		ToggleButton trafficToggle=(ToggleButton)findViewById(R.id.internet_message_ll).findViewById(R.id.right_iv);
		trafficText.setText(R.string.row_remind);
		// A missing key reads as false, so on first launch the toggle is off and the limit row is
		// hidden.
		boolean enableTraffic=prefs.getBoolean("internet_message_ll", false);
		if (enableTraffic){
			trafficToggle.setChecked(true);
			layout.setVisibility(View.VISIBLE);
		}else{
			trafficToggle.setChecked(false);
			layout.setVisibility(View.GONE);
		}
		// The traffic listener is handed the limit-row layout as well as this activity.
		trafficToggle.setOnCheckedChangeListener(new FunctionInternetMessageListener(this,layout));

		TextView rowMaxText=(TextView)findViewById(R.id.row_max_ll).findViewById(R.id.left_tv);
		TextView rowMaxValueText=(TextView)findViewById(R.id.row_max_ll).findViewById(R.id.right_tv);
		// This toggle gets neither a stored state nor a listener here, and its value text is fixed
		// at "5MB".
		ToggleButton rowMaxToggle=(ToggleButton)findViewById(R.id.row_max_ll).findViewById(R.id.right_iv);
		rowMaxText.setText(R.string.row_max_text);
		rowMaxValueText.setVisibility(View.VISIBLE);
		rowMaxValueText.setText("5MB");

		TextView messageText=(TextView)findViewById(R.id.message_tr).findViewById(R.id.left_tv);
		ToggleButton messageToggle=(ToggleButton)findViewById(R.id.message_tr).findViewById(R.id.right_iv);
		messageText.setText(R.string.message_remind_text);
		// The message, download, save and alarm rows all follow the same pattern: read a boolean
		// under the row's id name (default false), set the toggle, then attach that row's own
		// listener.
		boolean isReceiveMessage=prefs.getBoolean("message_tr", false);
		if (isReceiveMessage){
			messageToggle.setChecked(true);
		}else{
			messageToggle.setChecked(false);	
		}
		messageToggle.setOnCheckedChangeListener(new FunctionMessageCheckListener(this));

		TextView downText=(TextView)findViewById(R.id.down_tr).findViewById(R.id.left_tv);
		ToggleButton downToggle=(ToggleButton)findViewById(R.id.down_tr).findViewById(R.id.right_iv);
		downText.setText(R.string.load_fied_text);
		boolean loadField=prefs.getBoolean("down_tr", false);
		if (loadField){
			downToggle.setChecked(true);
		}else{
			downToggle.setChecked(false);	
		}
		downToggle.setOnCheckedChangeListener(new FunctionDownCheckListener(this));
		
		TextView saveText=(TextView)findViewById(R.id.save_tr).findViewById(R.id.left_tv);
		ToggleButton saveToggle=(ToggleButton)findViewById(R.id.save_tr).findViewById(R.id.right_iv);
		saveText.setText(R.string.save_message_text);
		boolean saveMessage=prefs.getBoolean("save_tr", false);
		if (saveMessage){
			saveToggle.setChecked(true);
		}else{
			saveToggle.setChecked(false);	
		}
		saveToggle.setOnCheckedChangeListener(new FunctionSaveCheckListener(this));	
		
		TextView alarmText=(TextView)findViewById(R.id.alrarm_tr).findViewById(R.id.left_tv);
		ToggleButton alarmToggle=(ToggleButton)findViewById(R.id.alrarm_tr).findViewById(R.id.right_iv);
		alarmText.setText(R.string.receive_beed_text);
		boolean receiveAlarm=prefs.getBoolean("alrarm_tr", false);
		if (receiveAlarm){
			alarmToggle.setChecked(true);
		}else{
			alarmToggle.setChecked(false);	
		}
		alarmToggle.setOnCheckedChangeListener(new FunctionAlarmCheckListener(this));	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function);
		// Must come before initViews, which reads every toggle state from these preferences.
		prefs = getSharedPreferences("dataInfo", MODE_PRIVATE);
		
		initViews();
		bindClickListener();
		
	}
}
