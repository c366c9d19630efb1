/*
 * Plays a tapped history entry. It takes the path of the item at the clicked position in the
 * activity's items list and passes it to VideoViewDemo as the "path" extra, so items must be in
 * the same order as the rows on screen.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import io.vov.vitamio.activity.VideoViewDemo;

class HistoryRecordItemClickListener implements AdapterView.OnItemClickListener {
	final HistoryRecordActivity activity;

	HistoryRecordItemClickListener(HistoryRecordActivity historyRecord) {
		this.activity = historyRecord;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity.getBaseContext(), VideoViewDemo.class);
		intent.putExtra("path", this.activity.items.get(position).getPath());
		activity.startActivity(intent);
	}
}
