/*
 * Dismisses the dialog and sets the owning UpdateManager's cancelUpdate flag to true, whichever
 * button index is passed.
 */
package com.fennovo.util;

import android.content.DialogInterface;

class DismissAndFlagListener implements DialogInterface.OnClickListener{
	final UpdateManager owner;
	DismissAndFlagListener(UpdateManager manager){
		this.owner=manager;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.cancelUpdate = true;
	}
	
}
