/*
 * Fetches device details for sn on a worker thread and stores them in DeviceInfoHolder for the
 * handler. It has the same shape as DeviceFetchTask but uses getDeviceInfo, DeviceInfoHolder and
 * codes 12 and 11. A failed re-login is told apart from other failures because it posts 400
 * instead of 3. After a successful re-login, the stored UserBase gets the new user id, session id
 * and serialized device list, and DeviceInfoHolder.start reruns the task for the same sn.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.rop.client.CompositeResponse;
import com.fennovo.api.UserApi;
import com.fennovo.entity.UserBase;
import com.fennovo.reponse.DeviceInfoResponse;
import com.fennovo.reponse.LoginResponse;
import com.fennovo.reponse.ModelResponse;
import com.fennovo.util.CollectionUtil;
import com.fennovo.util.DatabaseUtil;

/**
 * Fetches device info for sn: 12 success, 11 refusal, 400 failed re-login, 3 other errors, 500
 * exception.
 */
class DeviceInfoTask implements Runnable {
  private final String sn;
  private final Context context;
  private final Handler handler;

  DeviceInfoTask(Context context, String sn, Handler handler) {
    this.context = context;
    this.sn = sn;
    this.handler = handler;
  }

  @Override
  public void run() {
    try {
      UserApi userApi = new UserApi(context);
      CompositeResponse<?> result = userApi.getDeviceInfo(sn);
      if(result.isSuccessful()) {
        if(((DeviceInfoResponse)result.getSuccessResponse()).isSuccessful()){
          // The device is stored before 12 is posted, so it is already in place when the handler
          // calls DeviceInfoHolder.getDevice.
          DeviceInfoHolder.setDevice(((DeviceInfoResponse)result.getSuccessResponse()).getDevice());
          handler.sendEmptyMessage(12);
        }else{
          DeviceInfoHolder.setErrorMsg(((ModelResponse)result.getSuccessResponse()).getErrorMsg());
          handler.sendEmptyMessage(11);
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
            DeviceInfoHolder.start(handler,context,sn);
          }else{
            handler.sendEmptyMessage(400);
          }
        }else{
          // Any other error code from the server ends here without a retry.
          handler.sendEmptyMessage(3);
        }
      }
    } catch (Exception e) {
      handler.sendEmptyMessage(500);
    }
  } /* end run method */
}
