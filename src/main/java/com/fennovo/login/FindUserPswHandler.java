/*
 * Main-thread receiver for the find-password screen's message codes. Code 1 is a countdown tick,
 * and code 2 is a successful reset that triggers an automatic log-in. The other codes close the
 * loading dialog. Codes 3, 21 and 22 also reset the get-code button so the user can request a new
 * code at once, and most of those paths show a toast.
 */
package com.fennovo.login;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.fennovo.message.LoginHolder;
import com.fennovo.message.ValidateCodeTask;

class FindUserPswHandler extends Handler {
	
	final FindUserPswAcitivity activity;

    FindUserPswHandler(FindUserPswAcitivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message message) {
		SharedPreferences sp;
        switch(message.what) {
            case 1:
            	this.activity.onCountdownTick();
                return;
            case 2:
            	// After a successful reset, logs in with the new password. The stored client id is
            	// used first, and PushManager is the fallback. AutoLoginHandler takes the log-in's codes.
            	if(this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.dismiss();
                }
            	
                // If no client id is stored in the "User" preferences under "geTuiClientId",
                // PushManager is asked for one. A null from both skips the log-in and shows an
                // error toast.
                sp = this.activity.getSharedPreferences("User", android.content.Context.MODE_PRIVATE);
                String clientid = null;
                if(sp.getString("geTuiClientId", null) != null) {
                    clientid = sp.getString("geTuiClientId", null);
                } else {
                    clientid = PushManager.getInstance().getClientid(this.activity.getBaseContext());
                }

                if(clientid != null) {
                	LoginHolder.start(new AutoLoginHandler(this.activity), this.activity.getBaseContext(), this.activity.phone, this.activity.newPassword, clientid);
                } else {
                    Toast.makeText(this.activity.getBaseContext(), "登录出现异常，请稍后再试。", Toast.LENGTH_LONG).show();
                }

                return;
            case 3:
            	// A wrong code stops the countdown early so a new code can be requested at once.
            	if(this.activity.loadingDialog != null) {
            		this.activity.loadingDialog.dismiss();
                }
            	this.activity.resetGetCodeButton();
                Toast.makeText(this.activity.getBaseContext(), "输入的验证码有误，请检查", Toast.LENGTH_SHORT).show();
                return;
            case 4:
            	if(this.activity.loadingDialog != null) {
            		this.activity.loadingDialog.dismiss();
                }

                Toast.makeText(this.activity.getBaseContext(), "出现异常，请联系管理员", Toast.LENGTH_LONG).show();
                return;
            // Only the loading dialog is closed; the countdown keeps running.
            case 20:
            	if(this.activity.loadingDialog != null) {
            		this.activity.loadingDialog.dismiss();
                }

                return;
            case 21:
            	if(this.activity.loadingDialog != null) {
            		this.activity.loadingDialog.dismiss();
                }
            	this.activity.resetGetCodeButton();
                // The toast text comes from ValidateCodeTask's last error message.
                Toast.makeText(this.activity.getBaseContext(), ValidateCodeTask.getErrorMsg(), Toast.LENGTH_LONG).show();
                return;
            case 22:
            	if(this.activity.loadingDialog != null) {
            		this.activity.loadingDialog.dismiss();
                }

            	this.activity.resetGetCodeButton();
                Toast.makeText(this.activity.getBaseContext(), "获取验证码异常，请联系管理员", Toast.LENGTH_LONG).show();
                break;
        }

    }
}
