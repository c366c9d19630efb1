/*
 * Handler bound to HistoryRecordActivity; its handleMessage ignores every message it receives.
 */
package com.fennovo.activity;

import android.os.Handler;
import android.os.Message;

class HistoryRecordHandler extends Handler {

	final HistoryRecordActivity activity;

	HistoryRecordHandler(HistoryRecordActivity historyRecord) {
		activity = historyRecord;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
