/*
 * Dialog button listener that closes its ConfigureActivity with finish(), whichever button was
 * pressed; the which argument is ignored.
 */
package com.fennovo.activity;

import android.content.DialogInterface;

class ConfigureDismissListener implements DialogInterface.OnClickListener {
    final ConfigureActivity activity;

    ConfigureDismissListener(ConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
