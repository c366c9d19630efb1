/*
 * Confirmation callback for the photo pager's delete dialog: confirming calls deletePhoto on the
 * pager activity through the owning listener, and cancelling does nothing.
 */
package com.fennovo.activity;

import com.fennovo.util.ResultCallback;

class DeleteConfirmCallback implements ResultCallback{

    final PhotoViewClickListener owner;
    
    DeleteConfirmCallback(PhotoViewClickListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onResult(Object o)
    {
        owner.photoViewPagerActivity.deletePhoto(); 
    }

    @Override
    public void onCancel()
    {
    }   
}
