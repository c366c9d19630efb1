/*
 * Closes the given dialog on click and reports nothing to any callback.
 */
package com.fennovo.util;

import android.app.Dialog;
import android.view.View;

class BottomDismissClickListener implements View.OnClickListener{
	private final Dialog dialog;
	BottomDismissClickListener(Dialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View view) {
		
		dialog.dismiss();
	}
	
}
