/*
 * Dismisses the head-photo dialog, then reports 1 to the callback; the middle row's listener
 * reports 2 instead.
 */
package com.fennovo.util;

import android.app.Dialog;
import android.view.View;

class TopSelectClickListener implements View.OnClickListener{
	private final Dialog dialog;
	private final ResultCallback callback;
	TopSelectClickListener(Dialog dialog,ResultCallback callback){
		this.dialog=dialog;
		this.callback=callback;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		callback.onResult(1);
	}
	
}
