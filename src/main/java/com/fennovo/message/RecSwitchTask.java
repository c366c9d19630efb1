/*
 * Sends the REC switch value on a worker thread and reports the outcome through the handler. The
 * request uses setParam with param first, the same call PirSwitchTask makes, so the two tasks
 * differ only in the success code they post. On code 21 the task logs in again and stores the
 * returned user id, session id and serialized device list in the UserBase record.
 * RecSwitchLauncher then starts a new RecSwitchTask with the same param and sn, and that retry
 * posts the result.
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
 * Sends param, the REC switch, for the device sn through setParam: 7 success, 400 refusal, 3
 * failed re-login, 500 exception.
 */
class RecSwitchTask implements Runnable {
  private final String param;
  private final String sn;
  private final Context context;
  private final Handler handler;

  RecSwitchTask(Context context, String param, String sn, Handler handler) {
    this.context = context;
    this.param = param;
    this.sn = sn;
    this.handler = handler;
  }

  @Override
  public void run() {
    try {
      UserApi userApi = new UserApi(context);
      CompositeResponse<?> result = userApi.setParam(param, sn);
      if(result.isSuccessful()) {
        if(((ModelResponse)result.getSuccessResponse()).isSuccessful()){
          handler.sendEmptyMessage(7);
        }else{
          handler.sendEmptyMessage(400);
        }
      }else {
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
            RecSwitchLauncher.start(handler,context, param, sn);
          }else{
            handler.sendEmptyMessage(3);
          }
        }else{
          // Any other error code ends here with 3, the same code as a failed re-login, and no
          // retry is made.
          handler.sendEmptyMessage(3);
        }


      }
    } catch (Exception e) {
      // Any exception posts 500, including a failed cast of the response body.
      handler.sendEmptyMessage(500);
    }
  } /* end run method */
}
