/*
 * Resets a password on a worker thread with the caller's user name, new password and validate
 * code. It sends the handler 2 on success, 3 when the reply reports failure, and 4 on any
 * exception. No stored session is used, so there is no re-login path.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.rop.client.CompositeResponse;
import com.fennovo.api.UserApi;
import com.fennovo.reponse.ModelResponse;

class ResetPasswordRunnable implements Runnable {
	private final Context context;
	private final String userName;
	private final String password;
	private final String validateCode;
	private final Handler handler;

	ResetPasswordRunnable(Context context,String userName,String password,String validateCode,Handler handler){
		this.context = context;
		this.userName = userName;
		this.password = password;
		this.validateCode = validateCode;
		this.handler = handler;
	}

    @Override
    public void run() {
        try {
            UserApi server = new UserApi(context);
            CompositeResponse<?> response = server.resetPassword(userName, password, validateCode);
            // Cast without a prior response.isSuccessful() check; exceptions from reading an error
            // reply end as message 4.
            ModelResponse modelResponse = (ModelResponse) response.getSuccessResponse();
            if (modelResponse.isSuccessful()) {
                handler.sendEmptyMessage(2);
            } else {
            	handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
        	handler.sendEmptyMessage(4);
            e.printStackTrace();
        }
    }
}
