/*
 * Requests a validate code for a user name and type on a worker thread. It reports 20 on success,
 * 21 when the reply refuses, and 22 on any exception.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.rop.client.CompositeResponse;
import com.fennovo.api.UserApi;
import com.fennovo.reponse.ModelResponse;

class ValidateCodeRunnable implements Runnable {
	private final Context context;
	private final String userName;
	private final String type;
	private final Handler handler;

	ValidateCodeRunnable(Context context,String userName,String type,Handler handler){
		this.context = context;
		this.userName = userName;
		this.type = type;
		this.handler = handler;
	}

    @Override
    public void run() {
        try {
            UserApi server = new UserApi(context);
            CompositeResponse<?> response = server
                    .getValidateCode(userName, type);
            ModelResponse modelResponse = (ModelResponse) response.getSuccessResponse();
            if (modelResponse.isSuccessful()) {
            	handler.sendEmptyMessage(20);
            } else {
            	// The error text is stored before message 21 is sent, so the handler can read it
            	// through ValidateCodeTask.getErrorMsg.
            	ValidateCodeTask.errorMsg = modelResponse.getErrorMsg();
            	handler.sendEmptyMessage(21);
            }
        } catch (Exception e) {
        	handler.sendEmptyMessage(22);
            e.printStackTrace();
        }
    }
}
