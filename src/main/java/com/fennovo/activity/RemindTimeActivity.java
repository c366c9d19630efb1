/*
 * Builds the reminder time-window screen: a title bar with back and confirm icons, an on/off row,
 * start and end time rows and a repeat row. Each row comes from a shared row layout, where txt_tv
 * holds the label and leftTxt_tv holds the value. onCreate inflates the layout, then setUpViews
 * binds and labels every row. After that, setUpListeners attaches RemindTimeClickListener, built
 * with this activity, to the back icon, the switch row and both time rows.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;

public class RemindTimeActivity extends BaseActivity {

	private TextView titleText;
	private ImageView backIv;
	private ImageView rightIv;
	private LinearLayout remindLayout;
	private ImageView remindSwitch;
	private LinearLayout endTimeLayout;
	private LinearLayout startTimeLayout;
	private LinearLayout repeatTypeLayout;
	/**
	 * Package-private, unlike most fields here, so other classes in this package, such as the
	 * click listener, can reach them.
	 */
	TextView startTimeText;
	TextView endTimeText;
	private TextView repeatText;

	private OnClickListener clickListener = new RemindTimeClickListener(this);

	private void setUpListeners() {
		backIv.setOnClickListener(clickListener);
		remindLayout.setOnClickListener(clickListener);
		startTimeLayout.setOnClickListener(clickListener);
		endTimeLayout.setOnClickListener(clickListener);
	}

	/**
	 * setBackground needs API 16, hence the lint suppression.
	 */
	@SuppressLint("NewApi")
	private void setUpViews() {
        backIv = (ImageView) findViewById(R.id.title_bar).findViewById(R.id.left_iv);
        titleText = (TextView) findViewById(R.id.title_bar).findViewById(R.id.title_text);
        backIv.setBackground(getResources().getDrawable(R.drawable.acccount_pressback_select));
		backIv.setVisibility(View.VISIBLE);
		
		rightIv = (ImageView) findViewById(R.id.title_bar).findViewById(R.id.Right_iv);
		rightIv.setBackground(getResources().getDrawable(R.drawable.account_pressconfirm_select));
		rightIv.setVisibility(View.VISIBLE);
		
		titleText.setText("提醒时间段");
		
		remindLayout = (LinearLayout) findViewById(R.id.remind_time_ll);
		remindSwitch = (ImageView) remindLayout.findViewById(R.id.right_iv);
		// The switch is drawn as on at every creation; no stored state is read here.
		remindSwitch.setImageResource(R.drawable.autologin_on);
		TextView remindText = (TextView) remindLayout.findViewById(R.id.txt_tv);
		remindText.setText("提醒时间段");
		
		startTimeLayout = (LinearLayout) findViewById(R.id.start_time_ll);
		startTimeText = (TextView) startTimeLayout.findViewById(R.id.leftTxt_tv);
		TextView startText = (TextView) startTimeLayout.findViewById(R.id.txt_tv);
		startText.setText("开始时间");
		// The hint shows until a time is written into the value field.
		startTimeText.setHint("未设置");
		startTimeText.setVisibility(View.VISIBLE);
		
		endTimeLayout = (LinearLayout) findViewById(R.id.end_time_ll);
		endTimeText = (TextView) endTimeLayout.findViewById(R.id.leftTxt_tv);
		TextView endText = (TextView) endTimeLayout.findViewById(R.id.txt_tv);
		endText.setText("结束时间");
		endTimeText.setHint("未设置");
		endTimeText.setVisibility(View.VISIBLE);
		
		// The repeat row gets its labels here, but setUpListeners attaches no listener to it.
		repeatTypeLayout = (LinearLayout) findViewById(R.id.select_remind_time_type_ll);
		repeatText = (TextView) repeatTypeLayout.findViewById(R.id.leftTxt_tv);
		TextView repeatTypeText = (TextView) repeatTypeLayout.findViewById(R.id.txt_tv);
		repeatTypeText.setText("重复");
		repeatText.setHint("未设置");
		repeatText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind_time);
		// Views must be bound before listeners, since setUpListeners dereferences the fields that
		// setUpViews assigns.
		setUpViews();
		setUpListeners();
	}

}
