/*
 * Dismisses the dialog, then calls onResult with null, so the callback learns only that the user
 * confirmed.
 */
package com.fennovo.util;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener{
	private final ResultCallback callback;
	PositiveClickListener(ResultCallback callback){
		this.callback=callback;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		callback.onResult(null);
	}
	
}
