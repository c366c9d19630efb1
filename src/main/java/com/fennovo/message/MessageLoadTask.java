package com.fennovo.message;

import android.content.Context;
import android.os.Handler;

import com.rop.client.CompositeResponse;
import com.fennovo.api.UserApi;
import com.fennovo.entity.UserBase;
import com.fennovo.reponse.LoginResponse;
import com.fennovo.reponse.MsgListResponse;
import com.fennovo.util.CollectionUtil;
import com.fennovo.util.DatabaseUtil;

/**
 * 加载消息列表的异步任务
 * 
 */
class MessageLoadTask implements Runnable {

	private final Context context; // 上下文
	private final Handler handler; // 结果处理对象
	private final int pageIndex; // 页码数
	private final int pageSize; // 页大小
	private final String keyword; // 关键字

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param pageIndex
	 *            页码数
	 * @param pageSize
	 *            每页数据的大小
	 * @param keyword
	 *            关键字
	 * @param handler
	 *            操作的回应对象
	 */
	MessageLoadTask(Context context, int pageIndex, int pageSize,
			String keyword, Handler handler) {
		this.context = context;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.keyword = keyword;
		this.handler = handler;
	}

	/**
	 * Runs off the UI thread and answers only through handler codes: 200 for page 0, 10 for later
	 * pages, 3 when the server refuses or the call fails, 500 on any exception.
	 */
	@Override
	public void run() {
		try {
			CompositeResponse<?> requestResult = new UserApi(context).getMsgList(pageIndex,
					pageSize, keyword);
			if (requestResult.isSuccessful()) {
				if (((MsgListResponse) requestResult.getSuccessResponse()).isSuccessful()) {
					// Stored before the handler is signalled, so the receiver can read this page
					// from getLastResponse.
					MessageListLoader
							.setLastResponse((MsgListResponse) requestResult
									.getSuccessResponse());
					if (pageIndex == 0)
						handler.sendEmptyMessage(200);
					else
						handler.sendEmptyMessage(10);

				} else
					handler.sendEmptyMessage(3);
			} else {
				// On code "21" it logs in again, saves the new session to the cached user, then
				// retries with the same arguments on a new thread.
				if ("21".equals(requestResult.getErrorResponse()
						.getCode())) {
					System.out.println("21");
					LoginResponse response = (LoginResponse) new UserApi(
							context).login().getSuccessResponse();
					if (response.isSuccessful()) {
						// 保存用户最新数据
						// 缓存用户信息
						new DatabaseUtil(context, "user");
						UserBase user = (UserBase) DatabaseUtil
								.findFirst(UserBase.class);
						user.setUserId(response.getUser().getUserId());
						user.setSessionId(response.getSessionId());
						user.setDevices(CollectionUtil.serializeList(response
								.getUserDevices()));
						DatabaseUtil.update(user);
						MessageListLoader.loadMessages(context, handler, pageIndex, pageSize,
								keyword);
					} else
						handler.sendEmptyMessage(3);
				} else
					handler.sendEmptyMessage(3);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(500);
			e.printStackTrace();
		}
	}

}
