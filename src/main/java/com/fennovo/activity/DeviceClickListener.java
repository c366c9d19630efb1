/*
 * Routes taps on the device screen to other screens: each known view id picks an activity class,
 * and an activity starts only when one was picked.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.view.View;

import com.fennovo.R;

final class DeviceClickListener implements View.OnClickListener
{
    final MyDeceiveActivity deviceActivity;
    
    DeviceClickListener(MyDeceiveActivity deviceActivity)
    {
        this.deviceActivity = deviceActivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = null;
        switch(view.getId())
        {
        case R.id.layout_center:
            intent = new Intent(deviceActivity.getBaseContext(), setUpActivity.class);
            break;
        // The add button and the right-hand icon both open the same capture screen.
        case R.id.add_plan_iv:
            intent = new Intent(deviceActivity.getBaseContext(), MipcaActivityCapture.class);
            break;
        case R.id.Right_iv:
            intent = new Intent(deviceActivity.getBaseContext(), MipcaActivityCapture.class);
        	break;
        default:
        	break;
        }
        // Any other id leaves intent null, so the tap starts nothing.
        if(intent != null)
        	deviceActivity.startActivity(intent);
    }
}
