/*
 * Switches the message list to the type picked in the popup. Types 1 to 6 set a msgTypes filter
 * string and a title. The list is then emptied and reloaded from offset 0 with a page size of 20,
 * and the result goes to messageHandler.
 */
package com.fennovo.activity;

import com.fennovo.message.MessageListLoader;
import com.fennovo.util.DialogUtil;
import com.fennovo.util.MessageTypeListener;

/**
 * 选择消息类型的监听器
 *
 */
class MessageSelectTypeListener implements MessageTypeListener {
	final MessageClickListener clickListener;

	MessageSelectTypeListener(MessageClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void onSelected(Integer type) {
		// Type 1 sends every category, "0,1,2,3,4"; each of types 2 to 6 sends one, for example
		// type 5 sends "3". Any other value keeps the previous filter and title but still reloads.
		switch (type) {
		// 消息总类，包括所有的消息
		case 1:
			clickListener.activity.msgTypes = "0,1,2,3,4";
			clickListener.activity.titleText.setText("消息");
			break;
		// 系统类消息
		case 2:
			clickListener.activity.msgTypes = "0";
			clickListener.activity.titleText.setText("消息（系统类）");
			break;
		// 祝福类消息
		case 3:
			clickListener.activity.msgTypes = "1";
			clickListener.activity.titleText.setText("消息（祝福类）");
			break;
		case 4:
			clickListener.activity.msgTypes = "2";
			clickListener.activity.titleText.setText("消息（反馈类）");
			break;
		// 告警类消息
		case 5:
			clickListener.activity.msgTypes = "3";
			clickListener.activity.titleText.setText("消息（报警类）");
			break;
		// 出警类消息
		case 6:
			clickListener.activity.msgTypes = "4";
			clickListener.activity.titleText.setText("收件箱(出警类)");
			break;
		}
		// 将未读消息置为0
		clickListener.activity.unreadNum = 0;
		// 初始化offset
		clickListener.activity.offset = 0;
		clickListener.activity.limit = 20;
		// 删除所有消息列表中的消息
		clickListener.activity.messages.removeAll(clickListener.activity.messages);
		clickListener.activity.listView.hideFooter();
		clickListener.activity.adapter.notifyDataSetChanged();
		// 显示刷新中的图标
		clickListener.activity.progressDialog = DialogUtil.showLoadingDialog(clickListener.activity);
		MessageListLoader.loadMessages(clickListener.activity.getBaseContext(),
				clickListener.activity.messageHandler, clickListener.activity.offset,
				clickListener.activity.limit, clickListener.activity.msgTypes);
	}

}
