/*
 * Asks the service for a device's latest version on a worker thread and reports to the handler. It
 * sends 15 after storing the version string in DeviceVersionTask. It sends 16 when the service
 * refuses, another error code comes back or the retry login fails. It sends 500 on any exception,
 * which is not logged. Error code "21" triggers a re-login that writes the new session into the
 * first UserBase row and restarts the task with the same serial number and type.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.rop.client.CompositeResponse;
import com.fennovo.api.UserApi;
import com.fennovo.entity.UserBase;
import com.fennovo.reponse.DeviceVersionResponse;
import com.fennovo.reponse.LoginResponse;
import com.fennovo.util.CollectionUtil;
import com.fennovo.util.DatabaseUtil;

class DeviceVersionRunnable implements Runnable {


	private final Context context;
	private final String sn;
	private final String type;
	private final Handler handler;

	DeviceVersionRunnable(Context context,String sn,String type,Handler handler){
		this.context = context;
		this.sn = sn;
		this.type = type;
		this.handler = handler;
	}

	@Override
    public void run() {
        try {
            UserApi server = new UserApi(context);
            CompositeResponse<?> response = server.updateDeviceVersion(sn,type);
            if (response.isSuccessful()) {
                DeviceVersionResponse getResponse = (DeviceVersionResponse) response.getSuccessResponse();
                if (getResponse.isSuccessful()) {
                	// Only the version string inside the response is kept, and it is set before
                	// message 15 so the handler can read it.
                	DeviceVersionTask.setVersion(getResponse.getVersion().getVersion());
                	handler.sendEmptyMessage(15);
                } else {
                	handler.sendEmptyMessage(16);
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
                        // Restarts through DeviceVersionTask on a new thread, so the repeated
                        // request picks up the session id just saved.
                        DeviceVersionTask.startUpdateDeviceVersion(context,handler,sn,type);
                    }else{
                    	handler.sendEmptyMessage(16);
                    }
            }else{
            	handler.sendEmptyMessage(16);
            }
        } catch (Exception e) {
        	handler.sendEmptyMessage(500);
        }
    }
}
