/*
 * Dispatches taps on the settings screen. Most rows map to an activity class that is started at
 * the end. The update row instead starts an app version check whose outcome arrives as a message
 * on the screen's handler, and the quit button opens a confirmation dialog whose QuitCallback
 * shuts the app down. Ids that match no case leave intent null and start nothing.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.view.View;

import com.fennovo.R;
import com.fennovo.message.AppVersionTask;
import com.fennovo.util.DialogUtil;

final class MoreClickListener
    implements View.OnClickListener
{
    final MoreActivity moreActivity;

    MoreClickListener(MoreActivity moreActivity)
    {
        this.moreActivity= moreActivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = null;
        switch(view.getId())
        {
        case R.id.data_tr:// 数据
            intent = new Intent(moreActivity.getBaseContext(), DataActivity.class);
            break;

        case R.id.configure_tr://配置页面
            intent = new Intent(moreActivity.getBaseContext(), ConfigureActivity.class);
            break;

        case R.id.function_tr:// 功能列表
            intent = new Intent(moreActivity.getBaseContext(), FunctionActivity.class);
            break;

        case R.id.account_tr:// 账户页面
            intent = new Intent(moreActivity.getBaseContext(), AccountActivity.class);
            break;

        case R.id.photo_tr:// 相册
            intent = new Intent(moreActivity.getBaseContext(), PhotoSdActivity.class);
            break;

        case R.id.setQualityTypelayout:// 画质设置
            intent = new Intent(moreActivity.getBaseContext(), SetQualityActivity.class);
            break;

        case R.id.update_tr:// 版本
            // No intent is set for this row, so nothing is started here; the result comes back
            // later as a message on moreActivity.handler.
            AppVersionTask.startUpdateAppVersion(moreActivity.handler, moreActivity.getBaseContext());
            break;

        case R.id.help_tr:// 帮助页面
            intent = new Intent(moreActivity.getBaseContext(), HelpActivity.class);
            break;

        case R.id.feedback_tr:
            intent = new Intent(moreActivity.getBaseContext(), FeedbackActivity.class);
            break;

        case R.id.push_set_tr: // 推送消息设置
            intent = new Intent(moreActivity.getBaseContext(), PushSettingActivity.class);
            break;

        case R.id.quit_tv:// 退出软件的通知弹框
            // The dialog texts come from string resources, so they follow the device language.
            String title = moreActivity.getString(R.string.kindly_reminder_text);
            String message = moreActivity.getString(R.string.quit_app_text);
            String yesString = moreActivity.getString(R.string.CONFIRM);
            String noString = moreActivity.getString(R.string.CANCEL_TEXT);
            
            // QuitCallback receives this listener and reaches the activity through its
            // moreActivity field.
            DialogUtil.showConfirmDialog(moreActivity, title, message, yesString, noString, new QuitCallback(this));
          
            break;

        }
        if(intent != null)
            moreActivity.startActivity(intent);
    }   
}
