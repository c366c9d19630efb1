/*
 * Static slot for the last message content loaded by MsgTask, which sets it before posting 200;
 * start is also MsgTask's retry path after a re-login.
 */
package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.fennovo.reponse.MsgResponse;

public class MsgHolder {
    private static MsgResponse msgResponse;

    public static MsgResponse getMsgResponse() {
        return msgResponse;
    }

    /**
     * msgId and msgRecordId are passed to getMsgContent on a new thread.
     */
    public static void start(Context context, Handler handler, int msgId,int msgRecordId) {
        new Thread(new MsgTask(context, msgId, msgRecordId, handler)).start();
    }

    public static void setMsgResponse(MsgResponse msgResponse) {
        MsgHolder.msgResponse = msgResponse;
    }
}
