package com.fennovo.util;

import android.os.Handler;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class SocketClient {

	public static String serverReply;

	/**
	 * Blocks for up to about two minutes on the calling thread, so call it off the UI thread.
	 */
	public static void sendToServer(String command, final Handler handler) {

		// The socket is closed on every way out, with or without a reply.
		try (Socket client = new Socket(System.getProperty("fennovo.wifi.host", "203.0.113.10"), Integer.getInteger("fennovo.wifi.port", 8088))) {
			/* 设置读取超时 */

			client.setSoTimeout(120);

			/* 得到socket输出流 */

			DataOutputStream socketOut = new DataOutputStream(
					client.getOutputStream());
			// Encoded with the platform default charset.
			socketOut.write(command.getBytes());

			InputStream is = client.getInputStream();
			byte[] buffer = new byte[1024];

			for (int i = 0; i < 120; i++) {
				try {
					//2分钟
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				System.out.println(i);
				// Polls once a second; a reply of up to 1024 bytes is decoded as GB2312 into
				// serverReply and signals 88, which ends the polling.
				if (is.available() > 0) {
					serverReply = new String(buffer, 0, is.read(buffer), "gb2312");
					System.out.println(serverReply);
					handler.sendEmptyMessage(88);
					socketOut.flush();
					socketOut.close();
					client.close();
					break;
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
