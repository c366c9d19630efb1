/*
 * Handles the photo pager's header buttons. Back finishes the activity. Delete opens a
 * confirmation dialog, and when it is confirmed DeleteConfirmCallback calls the activity's
 * deletePhoto.
 */
package com.fennovo.activity;

import android.view.View;
import android.widget.Toast;

import com.fennovo.R;
import com.fennovo.util.DialogUtil;

 class PhotoViewClickListener
    implements View.OnClickListener
{
    final PhotoViewPagerActivity photoViewPagerActivity;

    PhotoViewClickListener(PhotoViewPagerActivity photoViewPagerActivity)
    {
        this.photoViewPagerActivity = photoViewPagerActivity;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.left_iv:
            photoViewPagerActivity.finish();
            break;

        case R.id.delete_bt:
            // The dialog opens only while the path list has entries; an empty list shows a toast
            // instead, so this path never reaches deletePhoto with no photos.
            if(photoViewPagerActivity.paths.size() > 0)
            {
            	 String title = photoViewPagerActivity.getString(R.string.isSure_text);
                 String message = photoViewPagerActivity.getString(R.string.delete_message_text);
                 String yesString = photoViewPagerActivity.getString(R.string.confirm_tex);
                 String noString = photoViewPagerActivity.getString(R.string.cancle_text);
                  
                  // The callback holds this listener and reaches the activity through its
                  // photoViewPagerActivity field.
                  DialogUtil.showConfirmDialog(photoViewPagerActivity, title, message, yesString, noString, new DeleteConfirmCallback(this));
            }
            else
            {
                Toast.makeText(photoViewPagerActivity.getBaseContext(), "没有选可删除的文件哦", Toast.LENGTH_LONG).show();
            }
            break;
        }
    }

}
