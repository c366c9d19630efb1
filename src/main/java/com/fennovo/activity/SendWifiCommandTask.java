/*
 * A Runnable that sends the wifi command to the server through SocketClient. The command carries
 * the device serial with an IPC- prefix, and the activity's handler receives the reply.
 */
package com.fennovo.activity;

import com.fennovo.util.SocketClient;

/**
 * 发送联网命令任务类
 */
class SendWifiCommandTask implements Runnable {
    final SetWifiLastActivity owner;

    SendWifiCommandTask(SetWifiLastActivity activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        SocketClient.sendToServer("<perform><cmd>wifi</cmd><param>"
                + "<uid>IPC-" + owner.device.getSn()
                + "</uid></param></perform>", owner.handler);
    }

}
