/*
 * Sends param for the device sn through setParam on a worker thread and turns the result into a
 * handler code. A rejected call with a code other than 21 posts 3, the same code as a failed
 * re-login. An accepted call whose body reports failure posts 400. On code 21 the task logs in
 * again and writes the new user id, session id and serialized device list into UserBase. It then
 * starts a new PirSwitchTask through PirSwitchLauncher with the same param and sn, and this thread
 * posts nothing more.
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
 * The PIR twin of RecSwitchTask: the same setParam call, but 200 on success instead of 7.
 * Refusal is 400, failed re-login 3.
 */
class PirSwitchTask implements Runnable {
  private final String param;
  private final String sn;
  private final Context context;
  private final Handler handler;

  PirSwitchTask(Context context, String param, String sn, Handler handler) {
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
          // Other tasks such as FeedbackTask and DeleteDeviceTask also post 200, so a handler
          // serving several of them cannot tell from the code alone which one finished.
          handler.sendEmptyMessage(200);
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
            PirSwitchLauncher.start(handler,context, param, sn);
          }else{
            handler.sendEmptyMessage(3);
          }
        }else{
          handler.sendEmptyMessage(3);
        }


      }
    } catch (Exception e) {
      handler.sendEmptyMessage(500);
    }
  } /* end run method */
}
