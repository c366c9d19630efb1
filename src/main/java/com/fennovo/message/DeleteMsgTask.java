/*
 * Deletes one message on a worker thread. It posts 13 when the server accepts, 14 for a refusal, a
 * rejected call with any code other than 21 or a failed re-login, and 500 for an exception. After
 * a successful re-login, the new user id, session id and device list are stored in UserBase and
 * DeleteMsgLauncher starts the same deletion again with the same handler; this thread then posts
 * nothing more.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.rop.client.CompositeResponse;
import com.fennovo.api.UserApi;
import com.fennovo.entity.UserBase;
import com.fennovo.reponse.DeletMsgResponse;
import com.fennovo.reponse.LoginResponse;
import com.fennovo.reponse.ModelResponse;
import com.fennovo.util.CollectionUtil;
import com.fennovo.util.DatabaseUtil;

class DeleteMsgTask implements Runnable {
  private final String msgId;
  private final Context context;
  private final Handler handler;

  DeleteMsgTask(Context context, String msgId, Handler handler) {
    this.context = context;
    this.msgId = msgId;
    this.handler = handler;
  }
  
  @Override
  public void run() {
	    try {
		      UserApi userApi = new UserApi(context);
		      CompositeResponse<?> result = userApi.deleteMsg(this.msgId);
		      if(result.isSuccessful()) {
			         // The success body is read as DeletMsgResponse here but as ModelResponse on
			         // the refusal branch, and both casts apply to the same object.
			         if(((DeletMsgResponse)result.getSuccessResponse()).isSuccessful()){
					          handler.sendEmptyMessage(13);
				          }else{
					           ((ModelResponse)result.getSuccessResponse()).getErrorMsg();
					          handler.sendEmptyMessage(14);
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
						            // The retry reuses context, handler and msgId, so its code
						            // reaches the same handler as this run would have.
						            DeleteMsgLauncher.start(context,handler, msgId);
					             }else{
						           handler.sendEmptyMessage(14);
					            }
					       }else {
					           ((ModelResponse) result.getSuccessResponse()).getErrorMsg();
						           handler.sendEmptyMessage(14);
					       }
				
				  }
	     } catch (Exception e) {
		        handler.sendEmptyMessage(500);
		}
  } /* end run method */
 }
