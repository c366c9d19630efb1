/*
 * Handles the feedback result posted to FeedbackActivity's handler. It first dismisses the loading
 * dialog if one is stored. Then what 200 clears the input and shows a success toast, and every
 * other code shows a failure toast.
 */
package com.fennovo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FeedbackHandler extends Handler {
    final FeedbackActivity activity;
    FeedbackHandler(FeedbackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        switch (msg.what) {
            case 200:
                activity.adviceEdit.setText("");
                Toast.makeText(activity.getBaseContext(), "反馈提交成功", Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(activity.getBaseContext(), "反馈失败", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
