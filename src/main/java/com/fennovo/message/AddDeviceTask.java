/*
 * Runs one add-device request on a worker thread and turns the outcome into a handler message
 * code. On a refusal it saves the server's error text through ParamTask.setParam before posting.
 * When the call is rejected with code 21, it logs in again and writes the new user id, session id
 * and serialized device list into the stored UserBase. It then passes the same handler, device id
 * and code to ParamTask.startParamTask, and this thread posts nothing itself.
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

/**
 * Adds the device deviceId with validateCode off the main thread and reports through handler: 1
 * success, 2 refusal, 400 failed re-login, 500 exception.
 */
class AddDeviceTask implements Runnable {
  private final int deviceId;
  private final String validateCode;
  private final Context context;
  private final Handler handler;
  AddDeviceTask(Context context, int deviceId, String validateCode, Handler handler) {
    this.context = context;
    this.deviceId = deviceId;
    this.validateCode = validateCode;
    this.handler = handler;
  }
  @Override
  public void run() {
    try {
      // A new UserApi is built on each run, and the same instance makes the login call below.
      UserApi userApi = new UserApi(context);
      CompositeResponse<?> result = userApi.addUserDevice(this.deviceId, this.validateCode);
      if(result.isSuccessful()) {
        if(((ModelResponse)result.getSuccessResponse()).isSuccessful()){
          handler.sendEmptyMessage(1);
        }else{
          // The error text is saved before the code is posted, so the handler can read it as soon
          // as it receives 2.
          ParamTask.setParam(((ModelResponse)result.getSuccessResponse()).getErrorMsg());
          handler.sendEmptyMessage(2);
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
            ParamTask.startParamTask(handler, context, deviceId, validateCode);
          }else{
            handler.sendEmptyMessage(400);
          }

        }else{
          ParamTask.setParam(((ModelResponse)result.getSuccessResponse()).getErrorMsg());
          handler.sendEmptyMessage(2);
        }
      }
    } catch (Exception e) {
      // Any exception is reported as 500, whether it comes from the request, a response cast, the
      // re-login or the database steps.
      handler.sendEmptyMessage(500);
    }
  }

}
