/*
 * Carries out a confirmed deletion: shows a loading dialog, collects the message ids held in
 * selectedItems and passes them to DeleteMsgLauncher with MessageActivity's messageHandler.
 * Cancelling only leaves edit mode.
 */
package com.fennovo.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.fennovo.message.DeleteMsgLauncher;
import com.fennovo.util.DialogUtil;
import com.fennovo.util.ResultCallback;

/**
 * 删除消息回调函数
 *
 */
class MessageDeleteConfirmListener implements ResultCallback {
	final MessageClickListener clickListener;

	MessageDeleteConfirmListener(MessageClickListener listener) {
		this.clickListener = listener;
	}

	// 取消删除操作
	@Override
	public void onCancel() {
		clickListener.activity.exitEditMode();
	}

	// 确定删除操作
	@Override
	public void onResult(Object result) {
		clickListener.activity.progressDialog = DialogUtil.showLoadingDialog(clickListener.activity);
		List<Integer> ids = new ArrayList<Integer>();
		for (Map.Entry<Integer, Integer> entry : clickListener.activity.selectedItems
				.entrySet()) {
			ids.add(entry.getValue());
		}
		// List.toString gives for example "[12, 15]"; stripping the brackets sends "12, 15" as the
		// id string.
		String idStr = ids.toString().replace("[", "").replace("]", "")
				.trim();
		DeleteMsgLauncher.start(clickListener.activity.getBaseContext(),
				clickListener.activity.messageHandler, idStr);
	}

}
