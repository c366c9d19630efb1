/*
 * Finishes the answer-question activity on any click; onClick never checks which view was pressed.
 */
package com.fennovo.activity;

import android.view.View;

/**
 * Closes the Answer Question Page
 */
class AnswerQuestionCloseListener implements View.OnClickListener {

    final AnswerQuestionActivity answerActivity;

    AnswerQuestionCloseListener(AnswerQuestionActivity answerActivity) {
        this.answerActivity = answerActivity;
    }

    @Override
    public void onClick(View v) {
        answerActivity.finish();
    }
}
