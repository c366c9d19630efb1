/*
 * Handles the message screen's edit controls: the type popup, leaving edit mode, deleting the
 * selection and select-all. Two pieces of state on MessageActivity are kept in step: each
 * message's isSelect flag and selectedItems, which maps a list position to that message's id.
 */
package com.fennovo.activity;

import android.view.View;
import android.widget.Toast;

import com.fennovo.R;
import com.fennovo.util.DialogUtil;

class MessageClickListener implements View.OnClickListener {

	final MessageActivity activity;

	MessageClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 选择查看的消息类型
		case R.id.selete_see_message_tye_iv:
			DialogUtil.showMessageTypePopup(activity.getBaseContext(),
					activity.type_ll, activity.msgTypes,
					new MessageSelectTypeListener(this));
			break;
		// 取消选择
		case R.id.cancel_selete:
			activity.exitEditMode();
			break;
		// 删除选择的消息
		case R.id.delete_iv:
			// Deletion runs only after the dialog is confirmed, in MessageDeleteConfirmListener.
			// The dialog text includes the selection count. With nothing selected, only a toast is
			// shown.
			if (activity.selectedItems.size() > 0) {
				activity.dialog = DialogUtil.showConfirmDialog(
						activity, activity.getString(R.string.DELETE_TEXT),
						activity.getString(R.string.SURE_DELETE)
								+ activity.selectedItems.size()
								+ activity.getString(R.string.SURE_DELETE_TEXT),
						activity.getString(R.string.CONFIRM),
						activity.getString(R.string.CANCEL_TEXT),
						new MessageDeleteConfirmListener(this));
			} else {
				Toast.makeText(activity.getBaseContext(),
						R.string.SELETE_DELETE_MESSAGE, Toast.LENGTH_LONG)
						.show();
			}
			break;
		// 全选
		case R.id.selete_all:
			// The button's label holds the mode. If it reads "全不选", every row is deselected and
			// its position key removed. Otherwise every row is selected and its id stored under
			// its position. The label then flips.
			if ("全不选".equals(activity.selete_all.getText()
					.toString())) {
				for (int i = 0; i < activity.messages.size(); i++) {
					activity.messages.get(i).setIsSelect(false);
					activity.selectedItems.remove(Integer.valueOf(i));
				}
				activity.selete_all.setText("全选");
			} else {
				for (int i = 0; i < activity.messages.size(); i++) {
					activity.messages.get(i).setIsSelect(true);
					activity.selectedItems.put(i, activity.messages
							.get(i).getId());
				}
				activity.selete_all.setText("全不选");
			}
			activity.adapter.notifyDataSetChanged();
			break;
		}
	}
}
