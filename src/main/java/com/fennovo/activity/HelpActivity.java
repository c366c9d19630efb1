/*
 * Help screen listing four questions, with the activity itself acting as the click listener for
 * their rows. Tapping a row opens AnswerQuestionActivity and passes the matching answer text under
 * the extra key "string". The back icon is handled separately by HelpBackListener.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;

public class HelpActivity extends BaseActivity implements View.OnClickListener{
	private ImageView leftIcon;
	private TextView titleText;
	private RelativeLayout question1Layout;
	private RelativeLayout question2Layout;
	private RelativeLayout question3Layout;
	private RelativeLayout question4Layout;
	private void bindClickListeners() {
		question1Layout.setOnClickListener(this);
		question2Layout.setOnClickListener(this);
		question3Layout.setOnClickListener(this);
		question4Layout.setOnClickListener(this);
	}
	private void initViews() {

		// Unlike the other screens, these ids are looked up in the whole layout rather than inside
		// a title-bar container.
		titleText=(TextView)findViewById(R.id.title_text);
		titleText.setText("帮助");
		leftIcon=(ImageView)findViewById(R.id.left_iv);
		leftIcon.setVisibility(View.VISIBLE);
		leftIcon.setOnClickListener(new HelpBackListener(this));

		question1Layout=(RelativeLayout)findViewById(R.id.question_one_layout);
		question2Layout=(RelativeLayout)findViewById(R.id.question_two_layout);
		question3Layout=(RelativeLayout)findViewById(R.id.question_threed_layout);
		question4Layout=(RelativeLayout)findViewById(R.id.question_four_layout);
	}
	@Override
	public void onClick(View v) {
		 // Each question row id maps to its answer string resource. For any other view id the
		 // answer stays null and the activity is still started, carrying a null extra; only the
		 // four question rows are registered, so that case does not arise from them.
		 String answer=null;
		switch (v.getId()) {
		case R.id.question_one_layout:
			answer=getString(R.string.answer_one);
			break;
		case R.id.question_two_layout:
			answer=getString(R.string.answer_two);
			break;
		case R.id.question_threed_layout:
			answer=getString(R.string.answer_threed);
			break;
		case R.id.question_four_layout:
			answer=getString(R.string.answer_four);
			break;
		default:
			break;
		}
		Intent intent=new Intent(getBaseContext(), AnswerQuestionActivity.class);
		intent.putExtra("string", answer);
		startActivity(intent);	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		initViews();
		// bindClickListeners relies on the four row fields that initViews assigns, so the two
		// calls must stay in this order.
		bindClickListeners();
	}
	
}
