package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.fennovo.reponse.LoginResponse;

/**
 * Keeps the response of the last LoginTask, stored on refusal as well as success, so callers can
 * read it after what 0 or 1.
 */
public class LoginHolder {
  private static String sessionId = null;
  private static LoginResponse loginResponse;

  public static LoginResponse getLoginResponse() {
    return loginResponse;
  }

  public static void setLoginResponse(LoginResponse loginResponse) {
    LoginHolder.loginResponse = loginResponse;
  }

  /**
   * cid, the push client id, is sent with the credentials on a new thread.
   */
  public static void start(Handler handler, Context context, String username, String password, String cid) {
    new Thread(new LoginTask(context, username, password, cid, handler)).start();
  }
}
