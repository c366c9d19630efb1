/*
 * Sends a feedback text on a worker thread and posts 200 when the server accepts it. A refusal, a
 * rejected call with any code but 21 and a failed re-login all post 3, so the handler sees one
 * failure code for all of them. On code 21 the task logs in again and writes the new user id,
 * session id and device list into the stored UserBase. FeedbackLauncher then starts a new
 * FeedbackTask with the same text, and that retry, not this thread, posts the outcome.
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
 * Sends feedback off the main thread: 200 success, 3 refusal or failed re-login,
 * 500 exception.
 */
class FeedbackTask implements Runnable {
  private final String feedback;
  private final Context context;
  private final Handler handler;

  FeedbackTask(Context context, String feedback, Handler handler) {
    this.context = context;
    this.feedback = feedback;
    this.handler = handler;
  }

  @Override
  public void run() {
    try {
      UserApi userApi = new UserApi(context);
      // The text goes to sendFeedback as given, with no check here for empty or null input.
      CompositeResponse<?> result = userApi.sendFeedback(feedback);
      if(result.isSuccessful()) {
        if(((ModelResponse)result.getSuccessResponse()).isSuccessful()){
          handler.sendEmptyMessage(200);
        }else{
          handler.sendEmptyMessage(3);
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
            FeedbackLauncher.start(handler,context, feedback);
          }else{
            handler.sendEmptyMessage(3);
          }
        }else{
          handler.sendEmptyMessage(3);
        }

      }
    } catch (Exception e) {
      // Any exception posts 500 and also prints its stack trace.
      handler.sendEmptyMessage(500);
      e.printStackTrace();
    }


  } /* end run method */

}
