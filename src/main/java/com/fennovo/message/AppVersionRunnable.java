/*
 * Checks for a new app version on a worker thread and reports the outcome to the caller's handler
 * as empty messages. It sends 200 after the response is stored in AppVersionTask, 3 when the
 * service refuses or the retry login fails, and 500 on any exception. When the call fails with
 * error code "21", it logs in again with the stored credentials. It then saves the new user id,
 * session id and serialized device list into the first UserBase row and starts a fresh run, so the
 * repeated call reads the new session.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.rop.client.CompositeResponse;
import com.fennovo.api.UserApi;
import com.fennovo.entity.UserBase;
import com.fennovo.reponse.AppVersionResponse;
import com.fennovo.reponse.LoginResponse;
import com.fennovo.util.CollectionUtil;
import com.fennovo.util.DatabaseUtil;

class AppVersionRunnable implements Runnable {
	private final Context context;
	private final Handler handler;

	AppVersionRunnable(Context context,Handler handler){
		this.context = context;
		this.handler = handler;
	}


    @Override
    public void run() {
        try {
            UserApi server = new UserApi(context);
            CompositeResponse<?> response = server.updateAppVersion();
            // The outer check is the call's own success; the inner isSuccessful is the flag
            // carried in the parsed reply.
            if (response.isSuccessful()) {
                AppVersionResponse getResponse = (AppVersionResponse) response.getSuccessResponse();
                if (getResponse.isSuccessful()) {
                	// Stored before message 200 is sent, so the handler can read it through
                	// AppVersionTask.getAppVersion.
                	AppVersionTask.setAppVersion(getResponse);
                	handler.sendEmptyMessage(200);
                } else {
                	handler.sendEmptyMessage(3);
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
                        // The retry runs on a new thread started through AppVersionTask, not in
                        // this one.
                        AppVersionTask.startUpdateAppVersion(handler,context);
                    }else{
                    	handler.sendEmptyMessage(3);
                    }
            }else{
            	handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
        	handler.sendEmptyMessage(500);
            e.printStackTrace();
        }
    }
}
