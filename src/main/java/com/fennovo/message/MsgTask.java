package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.rop.client.CompositeResponse;
import com.fennovo.api.UserApi;
import com.fennovo.entity.UserBase;
import com.fennovo.reponse.LoginResponse;
import com.fennovo.reponse.MsgResponse;
import com.fennovo.util.CollectionUtil;
import com.fennovo.util.DatabaseUtil;

/**
 * Loads one message's content: 200 success, 3 refusal or other errors, 400 failed re-login, 500
 * exception.
 */
class MsgTask implements Runnable {
  private final int msgId;
  private final int msgRecordId;
  private final Context context;
  private final Handler handler;

  MsgTask(Context context, int msgId, int msgRecordId, Handler handler) {
    this.context = context;
    this.msgId = msgId;
    this.msgRecordId = msgRecordId;
    this.handler = handler;
  }
  
  @Override
  public void run() {
    try {
      UserApi userApi = new UserApi(context);
      CompositeResponse<?> result = userApi.getMsgContent(msgId,msgRecordId);
      if(result.isSuccessful()) {
        if(((MsgResponse)result.getSuccessResponse()).isSuccessful()){
          // Stored before what 200 is sent, so the handler can read MsgHolder.getMsgResponse.
          MsgHolder.setMsgResponse((MsgResponse)result.getSuccessResponse());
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
            // The retry asks for the same message; this thread sends nothing further, and
            // the retry logs in again if it also gets 21.
            MsgHolder.start(context,handler, msgId,msgRecordId);
          }else{
            handler.sendEmptyMessage(400);
          }
        }else {
          handler.sendEmptyMessage(3);
        }

      }
    } catch (Exception e) {
      handler.sendEmptyMessage(500);
      e.printStackTrace();
    }
  } /* end run method */
}
