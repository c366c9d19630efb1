/*
 * Shows a name-editing screen whose title is the change-nickname string. initViews takes the back
 * button, confirm button and title from the layout_top header, gives both buttons pressed-state
 * backgrounds and makes them visible. Both buttons then go to one AccountNameClickListener created
 * with this activity. No input is read in this class.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;

public class Account_Name extends BaseActivity{
	
	private ImageView backButton;
	private ImageView confirmButton;
	private TextView titleText;
	
	private View.OnClickListener clickListener = new AccountNameClickListener(this);
	
	private void setClickListeners(){
		backButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
	}
	
	/**
	 * NewApi is suppressed because View.setBackground exists only from API level 16.
	 */
	@SuppressLint("NewApi")
	private void initViews(){
		
		backButton = (ImageView) findViewById(R.id.layout_top).findViewById(R.id.left_iv);
		confirmButton = (ImageView) findViewById(R.id.layout_top).findViewById(R.id.Right_iv);
		titleText = (TextView) findViewById(R.id.layout_top).findViewById(R.id.title_text);
		
		backButton.setBackground(getResources().getDrawable(R.drawable.acccount_pressback_select));
		backButton.setVisibility(View.VISIBLE);
		confirmButton.setBackground(getResources().getDrawable(R.drawable.account_pressconfirm_select));
		confirmButton.setVisibility(View.VISIBLE);
		titleText.setText(R.string.change_nick_name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_name);
		initViews();
		setClickListeners();
	}

}
