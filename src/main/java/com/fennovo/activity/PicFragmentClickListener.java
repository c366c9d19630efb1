/*
 * Handles the header buttons of the fragment picture viewer. The back icon finishes the activity.
 * The delete button builds a confirmation dialog and hands it a PicDeleteConfirmCallback tied to
 * this listener.
 */
package com.fennovo.activity;

import android.view.View;

import com.fennovo.R;
import com.fennovo.util.DialogUtil;

class PicFragmentClickListener implements View.OnClickListener {

  final PicFramentActivity activity;
  
    PicFragmentClickListener(PicFramentActivity activity )
    {
        this.activity =activity;
    }
    
    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.left_iv:
            activity.finish();
            break;
            
        // Asks for confirmation while a picture remains; with none left the tap does nothing.
        // PicDeleteConfirmCallback does the deletion.
        case R.id.delete_bt:
                if (activity.fragmentItems.isEmpty())
                    break;
                // These are the same four string resources that the photo pager's delete dialog
                // uses.
                String title = activity.getString(R.string.isSure_text);
                String message = activity.getString(R.string.delete_message_text);
                String yesString = activity.getString(R.string.confirm_tex);
                String noString = activity.getString(R.string.cancle_text);
                 
                 DialogUtil.showConfirmDialog(activity, title, message, yesString, noString, new PicDeleteConfirmCallback(this));
                                
            break;       
        
        }
        
        
    }

}
