/*
 * Closes the history record screen on any click; the view id is never checked.
 */
package com.fennovo.activity;

import android.view.View;

class HistoryRecordBackListener implements View.OnClickListener {
	final HistoryRecordActivity activity;

	HistoryRecordBackListener(HistoryRecordActivity historyRecord) {
		activity = historyRecord;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
