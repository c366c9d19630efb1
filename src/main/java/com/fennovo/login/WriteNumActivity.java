/*
 * Phone-number entry screen. It shows a title and a back icon, and a text watcher turns the
 * get-code button on or off as the number changes. The back icon gets its click listener here,
 * while the get-code button gets it only from WriteNumTextWatcher when the typed number is valid.
 */
package com.fennovo.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.R;

public class WriteNumActivity extends Activity {
	private TextView titleText;
	/**
	 * It starts with no listener and is enabled only by WriteNumTextWatcher.
	 */
	TextView getCodeButton;
	private ImageView leftIcon;
	Dialog loadingDialog;
	/**
	 * Watched by WriteNumTextWatcher, which copies its text into phoneNumber on every change.
	 */
	EditText numberEdit;
	String phoneNumber, pendingNumber;

	/**
	 * Shared with WriteNumTextWatcher, which attaches it to getCodeButton only while the number is
	 * valid.
	 */
	View.OnClickListener clickListener = new WriteNumClickListener(this);
	@SuppressLint("HandlerLeak")
	private Handler handler = new WriteNumHandler(this);

	private void initViews() {
		leftIcon = (ImageView) findViewById(R.id.layout_top).findViewById(
				R.id.left_iv);
		titleText = (TextView) findViewById(R.id.layout_top).findViewById(
				R.id.title_text);
		leftIcon.setVisibility(View.VISIBLE);
		titleText.setText(R.string.write_phone_text);
		leftIcon.setOnClickListener(clickListener);
		this.getCodeButton = (TextView) findViewById(R.id.getResult_tv);
		this.numberEdit = (EditText) findViewById(R.id.number_et);
		// The watcher is added last, after numberEdit and getCodeButton are both assigned, because
		// its callback uses both.
		this.numberEdit.addTextChangedListener(new WriteNumTextWatcher(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_writenum);
		initViews();
	}

}
