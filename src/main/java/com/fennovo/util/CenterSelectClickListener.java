/*
 * Dismisses the dialog first, then passes 2 to the callback's onResult. The top row's listener
 * passes 1 instead.
 */
package com.fennovo.util;

import android.app.Dialog;
import android.view.View;

class CenterSelectClickListener implements View.OnClickListener{
	private final Dialog dialog;
	private final ResultCallback callback;
	CenterSelectClickListener(Dialog dialog,ResultCallback callback){
		this.dialog=dialog;
		this.callback=callback;
	}
	@Override
	public void onClick(View view) {
		dialog.dismiss();
		callback.onResult(2);
	}
	
}
