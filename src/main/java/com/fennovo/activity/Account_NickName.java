/*
 * Lets the user rename a device. onCreate reads "deviceName" and "uid" from the intent, then
 * initViews fills the text input with that name and sets up the nick_layout_top header. The back
 * and confirm buttons both go to an AccountNickNameClickListener. uid, nickNameInput,
 * loadingDialog and handler are package-visible fields, reachable from other classes in this
 * package, such as the listener and the NickNameUpdateHandler, each built with this activity.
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

public class Account_NickName extends BaseActivity {
	
	private ImageView backButton;
	private ImageView confirmButton;
	private TextView titleText;
	
	String uid;
	private String deviceName;
	EditText nickNameInput;
	Dialog loadingDialog;
	
	private View.OnClickListener clickListener = new AccountNickNameClickListener(this);
	
	private void setClickListeners(){
		backButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
	}
	
	@SuppressLint("NewApi")
	private void initViews(){
		
		backButton = (ImageView) findViewById(R.id.nick_layout_top).findViewById(R.id.left_iv);
		confirmButton = (ImageView) findViewById(R.id.nick_layout_top).findViewById(R.id.Right_iv);
		titleText = (TextView) findViewById(R.id.nick_layout_top).findViewById(R.id.title_text);
		nickNameInput = (EditText) findViewById(R.id.editContent);
		nickNameInput.setText(deviceName);
		backButton.setBackground(getResources().getDrawable(R.drawable.acccount_pressback_select));
		backButton.setVisibility(View.VISIBLE);
		confirmButton.setBackground(getResources().getDrawable(R.drawable.account_pressconfirm_select));
		confirmButton.setVisibility(View.VISIBLE);
		titleText.setText("修改名称");
	}
	
	Handler handler = new NickNameUpdateHandler(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nick_name);
		// The extras are read before initViews because it copies deviceName into the input; if the
		// extra is missing, the field is null and the input shows empty.
		deviceName = getIntent().getStringExtra("deviceName");
		uid = getIntent().getStringExtra("uid");
		initViews();
		setClickListeners();
	}

}
