/*
 * Click listener for FeedbackActivity. Right_iv submits adviceEdit's text: if the trimmed text is
 * not empty, it stores a loading dialog in activity.dialog and starts FeedbackLauncher with the
 * activity's handler; otherwise it shows a toast. left_iv finishes the screen.
 */
package com.fennovo.activity;

import android.view.View;
import android.widget.Toast;

import com.fennovo.R;
import com.fennovo.message.FeedbackLauncher;
import com.fennovo.util.DialogUtil;

class FeedbackClickListener implements View.OnClickListener {
    final FeedbackActivity activity;
    FeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Right_iv:
                if (activity.adviceEdit.getText().toString().trim() != null && 
                    !"".equals(activity.adviceEdit.getText().toString().trim())) {
                    activity.dialog = DialogUtil.showLoadingDialog(activity);
                    // The untrimmed text is sent, because trimming only decides whether the input
                    // counts as empty; for example, " a " is sent with its spaces.
                    FeedbackLauncher.start(activity.handler, activity.getBaseContext(), activity.adviceEdit.getText().toString());
                } else {
                    Toast.makeText(activity.getBaseContext(), R.string.feedback_null_text, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.left_iv:
                activity.finish();
                break;
        }
    }
}
