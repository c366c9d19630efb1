/*
 * Feedback form made of an advice text field under a title bar with back and confirm icons. Both
 * icons route to a single FeedbackClickListener built with this activity. adviceEdit, dialog and
 * handler are package-private, so other classes in this package can reach them.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;

public class FeedbackActivity extends BaseActivity{
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView titleText;
	EditText adviceEdit;
	private View.OnClickListener clickListener=new FeedbackClickListener(this);
	 Dialog dialog;
	
	Handler handler=new FeedbackHandler(this);
	private void bindClickListeners() {
		leftIcon.setOnClickListener(clickListener);
		rightIcon.setOnClickListener(clickListener);
	}

	/**
	 * setBackground exists only from API 16 on, hence the NewApi suppression.
	 */
	@SuppressLint("NewApi")
	private void initViews() {
		leftIcon=(ImageView)findViewById(R.id.layout_top).findViewById(R.id.left_iv);
		rightIcon=(ImageView)findViewById(R.id.layout_top).findViewById(R.id.Right_iv);
		titleText=(TextView) findViewById(R.id.layout_top).findViewById(R.id.title_text);
		adviceEdit=(EditText)findViewById(R.id.advice_et);
		
		leftIcon.setBackground(getResources().getDrawable(R.drawable.acccount_pressback_select));
		leftIcon.setVisibility(View.VISIBLE);
		rightIcon.setBackground(getResources().getDrawable(R.drawable.account_pressconfirm_select));
		rightIcon.setVisibility(View.VISIBLE);
		titleText.setText(R.string.advice_text);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		// Views must be looked up before the listeners are attached to them.
		initViews();
		bindClickListeners();
	}
}
