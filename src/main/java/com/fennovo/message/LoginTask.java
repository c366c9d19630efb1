/*
 * Logs in with username, password and cid on a worker thread and stores the server's LoginResponse
 * in LoginHolder. It then posts 0 for success or 1 for a refusal. The response is stored on both
 * branches, so the handler can read the details of a refusal as well. A connection or read timeout
 * posts 800, and any other exception posts 2.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.rop.client.CompositeResponse;
import com.fennovo.api.UserApi;
import com.fennovo.reponse.LoginResponse;

import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

class LoginTask implements Runnable {
  private final String username;
  private final String password;
  private final String cid;
  private final Context context;
  private final Handler handler;

  LoginTask(Context context, String username, String password, String cid, Handler handler) {
    this.context = context;
    this.username = username;
    this.password = password;
    this.cid = cid;
    this.handler = handler;
  }
  @Override
  public void run() {
    try {
      UserApi userApi = new UserApi(context);
      CompositeResponse<?> result = userApi.loginWithCid(username, password, cid);
      // Unlike the other tasks, this one never checks result.isSuccessful() and reads the success
      // body directly.
      if(((LoginResponse)result.getSuccessResponse()).isSuccessful()){
        LoginHolder.setLoginResponse((LoginResponse) result.getSuccessResponse());
        handler.sendEmptyMessage(0);
      }else{
        LoginHolder.setLoginResponse((LoginResponse) result.getSuccessResponse());
        handler.sendEmptyMessage(1);
      }


    } catch (Exception e) {
      // both kinds of timeout are reported with the same code
      if(e instanceof ConnectTimeoutException) {
        handler.sendEmptyMessage(800);
      } else if(e instanceof SocketTimeoutException)
      {
        handler.sendEmptyMessage(800);
      } else
      {
        handler.sendEmptyMessage(2);

      }

    }

  } /* end run method */

}
