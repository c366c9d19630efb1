/*
 * Only dismisses the dialog; the stored UpdateManager is kept but never used by onClick.
 */
package com.fennovo.util;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener{
	final UpdateManager owner;
	DismissOnClickListener(UpdateManager owner){
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
