/*
 * Handles the confirm button of the verification-code dialog. An empty code shows a toast.
 * Otherwise a loading dialog opens, and ParamTask is started with the activity's handler, the
 * looked-up device id and the code, so the reply arrives as a message on that handler.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.widget.Toast;

import com.fennovo.message.ParamTask;
import com.fennovo.util.DialogUtil;

class ScanNumVerifyClickListener 
        implements DialogInterface.OnClickListener {
    
    final ScanNumActivity activity;
    
    ScanNumVerifyClickListener(ScanNumActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only emptiness is checked, so a code made of spaces passes.
        if(activity.codeEdit.getText().toString().isEmpty()){
            Toast toast = Toast.makeText(activity.getBaseContext(), "验证码不能为空", Toast.LENGTH_LONG);
            toast.show();
        }else{
            activity.dialog = DialogUtil.showLoadingDialog(activity);
            
            ParamTask.startParamTask(activity.handler, activity.getBaseContext(), ScanNumActivity.deviceId, 
                    activity.codeEdit.getText().toString());
        }
    }
}
