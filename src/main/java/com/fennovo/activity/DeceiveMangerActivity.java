/*
 * Shows the device-management layout and routes taps on its bottom text to DeceiveClickListener,
 * which is built with this activity. initViews must run before bindClickListener, because the
 * listener is attached to the view found there.
 */
package com.fennovo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;

public class DeceiveMangerActivity extends BaseActivity{
	private TextView buttonText;
	private View.OnClickListener clickListener=new DeceiveClickListener(this);
	private void bindClickListener() {
		buttonText.setOnClickListener(clickListener);
	}
	private void initViews() {
		buttonText=(TextView)findViewById(R.id.buttom_text);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deceivemanger);
		initViews();
		bindClickListener();
	}
}
