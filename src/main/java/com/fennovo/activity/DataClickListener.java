/*
 * Click listener for DataActivity. left_iv finishes the screen. ll_button opens a confirm dialog
 * whose texts come from string resources and passes it a ClearDataCallback built with this
 * listener, so the callback reaches the activity's labels through this listener's activity field.
 */
package com.fennovo.activity;

import android.view.View;

import com.fennovo.R;
import com.fennovo.util.DialogUtil;

class DataClickListener implements View.OnClickListener {
    final DataActivity activity;

    DataClickListener(DataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_iv:
            activity.finish();
            break;
        case R.id.ll_button:
            DialogUtil.showConfirmDialog(
                activity,
                activity.getResources().getString(R.string.kindly_reminder_text),
                activity.getResources().getString(R.string.row_message_text),
                activity.getString(R.string.confirm_tex),
                activity.getString(R.string.cancle_text),
                new ClearDataCallback(this)
            );
            break;
        }
    }
}
