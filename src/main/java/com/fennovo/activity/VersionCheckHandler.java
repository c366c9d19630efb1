/*
 * Handles the result of the app version check for the settings screen. On code 200, a server
 * version equal to the activity's version only shows a toast, and any other version starts
 * UpdateManager with the url from the check. Other codes are ignored.
 */
package com.fennovo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fennovo.message.AppVersionTask;
import com.fennovo.util.UpdateManager;

class VersionCheckHandler extends Handler
    {
    final MoreActivity moreActivity;

    VersionCheckHandler(MoreActivity moreActivity)
      {
        this.moreActivity = moreActivity;
      }

    @Override
    public void handleMessage(Message message)
      {
        switch (message.what)
          {
        default:
            break;

        case 200: 
            // The versions are compared as strings for equality, so any difference, older or
            // newer, leads to the update check.
            if (AppVersionTask.getAppVersion().getVersion().equals(moreActivity.version))
              {
                Toast.makeText(moreActivity.getBaseContext(), "\u5DF2\u662F\u6700\u65B0\u7248\u672C\uFF0C\u65E0\u9700\u66F4\u65B0", Toast.LENGTH_LONG).show();
                return;
              }
            UpdateManager updateManager = new UpdateManager(moreActivity, AppVersionTask.getAppVersion().getUrl());
            updateManager.checkUpdate();
            return;
          }
      }

}
