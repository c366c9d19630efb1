/*
 * Any click opens setUpActivity with the current device serialized under "device" and the extra
 * code 300, then finishes this activity.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Check Remind Set up Click Listener
 */
class CheckRemindSetUpClickListener implements View.OnClickListener {

    final CheckRemindActivity remindActivity;

    CheckRemindSetUpClickListener(CheckRemindActivity remindActivity) {
        this.remindActivity = remindActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(remindActivity.getBaseContext(), setUpActivity.class);
        // With CLEAR_TOP, an existing setUpActivity in the task has the activities above it
        // removed rather than a second copy stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", remindActivity.device);
        intent.putExtras(bundle);
        intent.putExtra("code",300);
        remindActivity.startActivity(intent);
        remindActivity.finish();
    }
}
