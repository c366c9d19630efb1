/*
 * Fetches the user's device list on a worker thread, stores it in UserDevicesHolder and posts 17.
 * A refused request, or a rejected call with a code other than 21, posts 18. For code 21 it logs
 * in again, and a failed login posts 400. A successful login writes the new user id, session id
 * and serialized device list into UserBase, then starts a new task through
 * UserDevicesHolder.start, which posts the result. Exceptions post 500.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.rop.client.CompositeResponse;
import com.fennovo.api.UserApi;
import com.fennovo.entity.UserBase;
import com.fennovo.reponse.LoginResponse;
import com.fennovo.reponse.UserDevicesResponse;
import com.fennovo.util.CollectionUtil;
import com.fennovo.util.DatabaseUtil;

class UserDevicesTask implements Runnable {
	private final Context context;
	private final Handler handler;
 UserDevicesTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	@Override
	public void run() {
		try {

			UserApi userApi = new UserApi(context);
			CompositeResponse<?> result = userApi.getUserDevices();
			if(result.isSuccessful()) {
				if(((UserDevicesResponse)result.getSuccessResponse()).isSuccessful()){
					// The list is written straight into the holder's field before 17 is posted, so
					// the handler can call getUserDevices right away.
					UserDevicesHolder.userDevices = (UserDevicesResponse) result.getSuccessResponse();
					 handler.sendEmptyMessage(17);
				}else {
					handler.sendEmptyMessage(18);
				}
			}else{
				// code 21: log in again, save the new session and retry
				if("21".equals(result.getErrorResponse().getCode())) {
					System.out.println("21");
					LoginResponse response = (LoginResponse) userApi.login().getSuccessResponse();
					if(response.isSuccessful()){
						new DatabaseUtil(context,"user");
						UserBase userBase = (UserBase) DatabaseUtil.findFirst(UserBase.class);
						userBase.setUserId(response.getUser().getUserId());
						userBase.setSessionId(response.getSessionId());
						userBase.setDevices(CollectionUtil.serializeList(response.getUserDevices()));
						DatabaseUtil.update(userBase);
						UserDevicesHolder.start(handler,context);
					}else{
						handler.sendEmptyMessage(400);
					}

				}else {
					handler.sendEmptyMessage(18);
				}

			}
		} catch (Exception e) {
				handler.sendEmptyMessage(500);
				e.printStackTrace();
			}

		}
}
