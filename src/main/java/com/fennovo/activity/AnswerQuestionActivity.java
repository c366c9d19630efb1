/*
 * Shows a text answer passed under the "string" extra, with a back button wired to
 * AnswerQuestionCloseListener; if the extra is missing, the content view is left empty.
 */
package com.fennovo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;

public class AnswerQuestionActivity extends BaseActivity {

	private TextView titleText;
	private ImageView backButton;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_question);
		// The title and back button are looked up on the whole layout, not inside a header view.
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("解答");

		backButton = (ImageView) findViewById(R.id.left_iv);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new AnswerQuestionCloseListener(this));

		String content = getIntent().getStringExtra("string");
		TextView contentTextView = (TextView) findViewById(R.id.content);
		contentTextView.setText(content);
	}

}
