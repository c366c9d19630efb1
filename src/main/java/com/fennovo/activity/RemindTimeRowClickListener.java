/*
 * Any click opens RemindTimeActivity with the current device serialized under "device"; unlike the
 * setup listener, this one leaves the calling activity open.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Listener for Remind Time
 */
class RemindTimeRowClickListener implements View.OnClickListener {

    final CheckRemindActivity remindActivity;

    RemindTimeRowClickListener(CheckRemindActivity remindActivity) {
        this.remindActivity = remindActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(remindActivity.getBaseContext(), RemindTimeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", remindActivity.device);
        // CLEAR_TOP removes activities above an existing RemindTimeActivity instead of stacking
        // another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        remindActivity.startActivity(intent);
    }
}
