/*
 * Click listener for the message detail screen. Only the left header icon acts, and it finishes
 * the activity; other ids pass through the switch without effect.
 */
package com.fennovo.activity;

import android.view.View;

import com.fennovo.R;

final class NaireClickListener
    implements View.OnClickListener
{

    final NaireMessageActivity naireMessageActivity;

    NaireClickListener(NaireMessageActivity naireMessageActivity)
    {
        this.naireMessageActivity= naireMessageActivity;
       
    }

    @Override
    public void onClick(View v)
    {

        switch(v.getId())
        {
        case R.id.left_iv:
            naireMessageActivity.finish();

            break;
        }
    }


}
