/*
 * Click listener for the photo album screen: the left header icon finishes the activity, and any
 * other view id is ignored.
 */
package com.fennovo.activity;

import android.view.View;

import com.fennovo.R;

final class PhotoSdClickListener
    implements View.OnClickListener
{
    final PhotoSdActivity photoSdActivity;

    PhotoSdClickListener(PhotoSdActivity photoSdActivity)
    {
        this.photoSdActivity = photoSdActivity;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.left_iv:
            photoSdActivity.finish();
            break;
        }

    }

}
