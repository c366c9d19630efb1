/*
 * Shows the activity_more layout under BaseActivity tracking; its view-setup and data-setup steps
 * are empty.
 */
package com.fennovo.activity;

import android.os.Bundle;

import com.fennovo.BaseActivity;
import com.fennovo.R;

public class AboutActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		initViews();
		initData();
	}
	


	private void initViews() {
		
	}
	
	private void initData() {
		
	}

}
