/*
 * Fills the message detail screen when its content request finishes. Every message dismisses the
 * loading dialog, if one exists. Only code 200 reads the content from MsgHolder, reveals the
 * layout and fills in the title, time, type and body.
 */
package com.fennovo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fennovo.message.MsgHolder;

final class NaireMessageHandler extends Handler
{
    final NaireMessageActivity naireMessageActivity;

    NaireMessageHandler(NaireMessageActivity naireMessageActivity)
    {
        this.naireMessageActivity = naireMessageActivity;
    }


    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if(naireMessageActivity.loadingDialog != null)
            naireMessageActivity.loadingDialog.dismiss();

        switch(msg.what)
        {
        default:
            break;
        case 200:
            naireMessageActivity.msgContent = MsgHolder.getMsgResponse().getMsgContent();
            naireMessageActivity.bigLayout.setVisibility(View.VISIBLE);

            naireMessageActivity.msgTitleText.setText(naireMessageActivity.message.getTitle());
            // The last two characters of the send date are cut off before display; with a null
            // date, the time text keeps whatever it already showed.
            if(naireMessageActivity.message.getSendDate() != null)
                naireMessageActivity.msgTimeText.setText(naireMessageActivity.message.getSendDate()
                    .substring(0, naireMessageActivity.message.getSendDate()
                        .length() - 2));
            naireMessageActivity.setTypeText(naireMessageActivity.typeButton);



            // Each "|" in the content becomes a line break.
            naireMessageActivity.msgContentText.setText(naireMessageActivity.msgContent.replace("|", "\n"));

            break;

        }


    }
}
