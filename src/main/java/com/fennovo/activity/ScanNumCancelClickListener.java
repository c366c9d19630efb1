package com.fennovo.activity;

import android.content.DialogInterface;

/**
 * Button listener for a dialog on the serial-number screen. Its onClick takes no action, so
 * pressing it leaves every activity field unchanged.
 */
class ScanNumCancelClickListener 
        implements DialogInterface.OnClickListener {
    
    final ScanNumActivity activity;
    
    ScanNumCancelClickListener(ScanNumActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
