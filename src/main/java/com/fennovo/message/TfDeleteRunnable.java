/*
 * Sends a tfDelete request for a device serial number, using the limits and method held in a
 * Tfcard, on a worker thread, and reports to the handler. It sends 9 on success, 400 when the
 * reply reports failure, 3 for other error codes or a failed re-login, and 500 on any exception,
 * which is not logged. On error code "21", it logs in with the stored credentials and saves the
 * new user id, session id and device list into the first UserBase row. It then restarts the task
 * with the same serial number and Tfcard.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.rop.client.CompositeResponse;
import com.fennovo.api.UserApi;
import com.fennovo.entity.Tfcard;
import com.fennovo.entity.UserBase;
import com.fennovo.reponse.LoginResponse;
import com.fennovo.reponse.ModelResponse;
import com.fennovo.util.CollectionUtil;
import com.fennovo.util.DatabaseUtil;

class TfDeleteRunnable implements Runnable {
	private final Context context;
	private final String sn;
	private final Tfcard tfcard;
	private final Handler handler;

	TfDeleteRunnable(Context context,String sn,Tfcard tfcard,Handler handler){
		this.context = context;
		this.sn = sn;
		this.tfcard = tfcard;
		this.handler = handler;
	}

    @Override
    public void run() {
        try {
            UserApi server = new UserApi(context);
            CompositeResponse<?> response = server.tfDelete(sn, tfcard);
            if (response.isSuccessful()) {
                ModelResponse modelResponse = (ModelResponse) response.getSuccessResponse();
                if (modelResponse.isSuccessful()) {
                	handler.sendEmptyMessage(9);
                } else {
                	// 400 is used only for a refusal inside the parsed reply; error responses
                	// other than code "21" send 3.
                	handler.sendEmptyMessage(400);
                }
            } else if ("21".equals(response.getErrorResponse().getCode())) {
                    System.out.println("21");
                    response = new UserApi(context).login();
                    LoginResponse loginResponse = (LoginResponse) response
                            .getSuccessResponse();
                    if (loginResponse.isSuccessful()) {
                        new DatabaseUtil(context, "user");
                        UserBase user = (UserBase) DatabaseUtil
                                .findFirst(UserBase.class);
                        user.setUserId(loginResponse.getUser().getUserId());
                        user.setSessionId(loginResponse.getSessionId());
                        user.setDevices(CollectionUtil
                                .serializeList(loginResponse.getUserDevices()));
                        DatabaseUtil.update(user);
                        // The retry is a new thread started through TfDeleteTask, reusing the same
                        // Tfcard object.
                        TfDeleteTask.startTfDelete(handler,context,sn,tfcard);
                    }else{
                    	handler.sendEmptyMessage(3);
                    }
            }else{
            	handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
        	handler.sendEmptyMessage(500);
        }
    }
}
