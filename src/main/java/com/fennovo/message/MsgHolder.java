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
     * page and length are passed to getMsgContent as first and second, on a new thread.
     */
    public static void start(Context context, Handler handler, int page,int length) {
        new Thread(new MsgTask(context, page, length, handler)).start();
    }

    public static void setMsgResponse(MsgResponse msgResponse) {
        MsgHolder.msgResponse = msgResponse;
    }
}
