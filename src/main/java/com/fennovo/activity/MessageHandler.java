/*
 * Applies load and delete results to MessageActivity. Every message first dismisses any progress
 * dialog, then msg.what picks the case: 10 appends a further page, 13 and 14 report delete success
 * or failure, 200 replaces the list after a refresh, and any other code only stops the refresh.
 * Both list cases read their data from MessageListLoader.getLastResponse, not from the message.
 */
package com.fennovo.activity;

import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fennovo.message.MessageListLoader;
import com.fennovo.util.DateUtil;

import java.sql.Date;

class MessageHandler extends Handler {

	final MessageActivity activity;

	MessageHandler(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		// 点击加载更多消息
		case 10:
			activity.listView.stopLoadMore();
			activity.listView.resetFooter();
			// A null or empty list means there are no more pages: the footer says so and the
			// current messages stay as they are.
			activity.response = MessageListLoader.getLastResponse();
			if (activity.response.getMsgList() != null
					&& activity.response.getMsgList().size() > 0) {
				activity.messages.addAll(activity.response.getMsgList());
				activity.listView.setFooterText("查看更多");
				activity.adapter.notifyDataSetChanged();
				// While the edit bar is visible the label goes back to "全选", so the next tap also
				// selects the appended rows.
				if (activity.animationbar.getVisibility() == View.VISIBLE) {
					activity.selete_all.setText("全选");
				}
			} else {
				activity.listView.setFooterText("没有更多数据了");
			}
			break;
		// 删除提醒消息成功
		case 13:
			Toast.makeText(activity.getBaseContext(), "删除成功", Toast.LENGTH_LONG)
					.show();
			activity.deleteSelected();
			break;
		case 14:
			Toast.makeText(activity.getBaseContext(), "删除失败", Toast.LENGTH_LONG)
					.show();
			break;
		case 200:
			activity.stopRefresh();
			// 当前系统时间
			String updateTimeStr = DateUtil.formatDateTime(new Date(System
					.currentTimeMillis()));
			// 设置sharedPreferences的更新时间
			Editor editor = activity.save.edit();
			editor.putString("updateTime",
					DateUtil.formatRelativeTime(updateTimeStr)).commit();
			activity.response = MessageListLoader.getLastResponse();
			if (activity.response.getMsgList() != null
					&& activity.response.getMsgList().size() > 0) {
				activity.noMessageLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				// removeAll with the list itself empties it before the fresh page is added.
				activity.messages.removeAll(activity.messages);
				activity.messages.addAll(activity.response.getMsgList());
				activity.listView.showFooter();
				activity.listView.setFooterText("查看更多");
				activity.adapter.notifyDataSetChanged();
				activity.unreadNum = activity.response.getNoReadNum();
				if (activity.unreadNum > 0) {
					activity.noRead.setVisibility(View.VISIBLE);
					activity.noRead.setText(activity.response
							.getNoReadNum() + "");
				} else {
					activity.noRead.setVisibility(View.GONE);
				}
				// In edit mode the selection map is cleared, because its positions would now point
				// at the new rows. The unread badge is also hidden.
				if (activity.animationbar.getVisibility() == View.VISIBLE) {
					activity.selectedItems.clear();
					activity.selete_all.setText("全选");
					activity.noRead.setVisibility(View.GONE);
				}

			} else {
				activity.listView.setVisibility(View.GONE);
				activity.noMessageLayout.setVisibility(View.VISIBLE);
			}
			break;
		// 刷新操作
		default:
			activity.stopRefresh();
			break;
		}

	}

}
