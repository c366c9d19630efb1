/*
 * Closes the version dialog first, then asks its UpdateManager to show the progress dialog.
 */
package com.fennovo.util;

import android.content.DialogInterface;

class StartDownloadListener implements DialogInterface.OnClickListener{
	final UpdateManager owner;
	StartDownloadListener(UpdateManager owner){
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		  // 隐藏当前版本升级对话框   
        owner.showProgressDialog(); 
	}
	
}
