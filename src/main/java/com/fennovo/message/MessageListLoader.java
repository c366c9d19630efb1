package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.fennovo.reponse.MsgListResponse;

/**
 * 加载消息列表数据
 * 
 */
public class MessageListLoader {
	/**
	 * Shared by every load; each successful load overwrites it, so it holds only the latest page.
	 */
	private static MsgListResponse lastResponse; // 最后一次响应

	public static MsgListResponse getLastResponse() {
		return lastResponse;
	}

	/**
	 * 加载服务端的消息数据
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            操作的回应对象
	 * @param pageIndex
	 *            页码数
	 * @param pageSize
	 *            每页数据的大小
	 * @param filter
	 *            过滤选项
	 */
	public static void loadMessages(Context context, Handler handler,
			int pageIndex, int pageSize, String filter) {
		// Each call starts its own thread; results come back only through the handler.
		new Thread(new MessageLoadTask(context, pageIndex, pageSize, filter,
				handler)).start();
	}

	public static void setLastResponse(MsgListResponse lastResponse) {
		MessageListLoader.lastResponse = lastResponse;
	}

}
