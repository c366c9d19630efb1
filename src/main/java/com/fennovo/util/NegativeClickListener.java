/*
 * Dismisses the dialog, then calls onCancel on the callback, whichever button index it is given.
 */
package com.fennovo.util;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener{
	private final ResultCallback callback;
	NegativeClickListener(ResultCallback callback){
		this.callback=callback;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		callback.onCancel();
	}
	
}
