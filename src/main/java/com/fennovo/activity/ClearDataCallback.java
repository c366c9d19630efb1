/*
 * Confirm-dialog callback for the data screen. On confirm it sets the once, day, month and total
 * labels to 0.00KB and calls FlowCounter.resetRows with the app context. Cancel changes nothing.
 */
package com.fennovo.activity;

import com.fennovo.util.FlowCounter;
import com.fennovo.util.ResultCallback;

class ClearDataCallback implements ResultCallback {
    final DataClickListener listener;

    ClearDataCallback(DataClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object obj) {
        // Reset UI
        listener.activity.onceText.setText("0.00KB");
        listener.activity.dayText.setText("0.00KB");
        listener.activity.monthText.setText("0.00KB");
        listener.activity.allText.setText("0.00KB");
        FlowCounter.resetRows(listener.activity.appContext);
    }

    @Override
    public void onCancel() {
        // Do nothing
    }
}
