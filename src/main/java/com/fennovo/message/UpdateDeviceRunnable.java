/*
 * Updates a device's name, serial number or offNote on a worker thread and reports to the handler.
 * It sends 19 on success, 20 when the reply reports failure, 3 for other error codes or a failed
 * re-login, and 500 on any exception, whose stack trace is printed. Error code "21" leads to a
 * login with the stored credentials and saves the new user id, session id and device list into the
 * first UserBase row. The task then restarts with the same arguments.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.rop.client.CompositeResponse;
import com.fennovo.api.UserApi;
import com.fennovo.entity.UserBase;
import com.fennovo.reponse.LoginResponse;
import com.fennovo.reponse.ModelResponse;
import com.fennovo.util.CollectionUtil;
import com.fennovo.util.DatabaseUtil;

class UpdateDeviceRunnable implements Runnable {
	private final Context context;
	private final String deviceName;
	private final String sn;
	private final String offNote;
	private final Handler handler;

	UpdateDeviceRunnable(Context context,String deviceName, String sn,
			String offNote,Handler handler){
		this.context = context;
		this.deviceName = deviceName;
		this.sn = sn;
		this.offNote = offNote;
		this.handler = handler;
	}

    @Override
    public void run() {
        try {
            UserApi server = new UserApi(context);
            CompositeResponse<?> response = server.updateDevice(deviceName, sn, offNote);
            if (response.isSuccessful()) {
                ModelResponse getResponse = (ModelResponse) response.getSuccessResponse();
                if (getResponse.isSuccessful()) {
                	handler.sendEmptyMessage(19);
                } else {
                	// Message 20 means failure here but success in ValidateCodeRunnable, so each
                	// handler must know which task it started.
                	handler.sendEmptyMessage(20);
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
                        // Nulls passed for sn or offNote stay null on the retry, so updateDevice
                        // again leaves those fields unset.
                        UpdateDeviceTask.startUpdateDevice(handler,context,
                    			 deviceName, sn, offNote);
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
