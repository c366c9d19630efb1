/*
 * Dialog callback for the fragment-based picture viewer: confirming calls the activity's
 * deletePhoto through the owning listener, and cancelling does nothing.
 */
package com.fennovo.activity;

import com.fennovo.util.ResultCallback;

class PicDeleteConfirmCallback implements ResultCallback{

    final PicFragmentClickListener owner;
    
    PicDeleteConfirmCallback(PicFragmentClickListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onResult(Object result)
    {
        owner.activity.deletePhoto(); 
    }

    @Override
    public void onCancel()
    {
    }
}
