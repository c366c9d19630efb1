/*
 * Shows two account-binding rows built from the same row layout, labelled sina_weibo_text and
 * tencent_text and each marked with the no_binding text. Taps on either row go to one
 * WeiboClickListener. onCreate sets the layout, fills the rows, and only then binds the listener,
 * because bindListeners needs the row fields.
 */
package com.fennovo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;

public class WeiboActivity extends BaseActivity {

	private LinearLayout sinaLayout, tencentLayout;

	private View.OnClickListener clickListener = new WeiboClickListener(this);

	private void bindListeners() {
		sinaLayout.setOnClickListener(clickListener);
		tencentLayout.setOnClickListener(clickListener);
	}

	/**
	 * 初始化各个界面控件
	 */
	private void initViews() {
		// Both rows contain the same child ids, so each child is looked up inside its own row.
		// Looking it up from the activity would return only the first match.
		sinaLayout = (LinearLayout) findViewById(R.id.sina_tr);
		tencentLayout = (LinearLayout) findViewById(R.id.tencent_tr);

		ImageView sinaIcoIv = (ImageView) sinaLayout
				.findViewById(R.id.ico_iv);
		ImageView sinaRightIv = (ImageView) sinaLayout
				.findViewById(R.id.right_iv);
		TextView sinaTxtTv = (TextView) sinaLayout.findViewById(R.id.txt_tv);
		TextView sinaLeftTxtTv = (TextView) sinaLayout
				.findViewById(R.id.leftTxt_tv);

		sinaTxtTv.setText(R.string.sina_weibo_text);
		sinaLeftTxtTv.setText(R.string.no_binding);
		// Setting VISIBLE shows the status text whatever default visibility the row layout gives
		// leftTxt_tv.
		sinaLeftTxtTv.setVisibility(View.VISIBLE);
		
		ImageView tencentIcoIv = (ImageView) tencentLayout
				.findViewById(R.id.ico_iv);
		ImageView tencentRightIv = (ImageView) tencentLayout
				.findViewById(R.id.right_iv);
		TextView tencentTxtTv = (TextView) tencentLayout
				.findViewById(R.id.txt_tv);
		TextView tencentLeftTxtTv = (TextView) tencentLayout
				.findViewById(R.id.leftTxt_tv);

		tencentTxtTv.setText(R.string.tencent_text);
		tencentLeftTxtTv.setText(R.string.no_binding);
		// The Tencent row receives the same treatment as the Sina row, so both start out showing
		// the no_binding status.
		tencentLeftTxtTv.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo);
		initViews();
		bindListeners();
	}

}
