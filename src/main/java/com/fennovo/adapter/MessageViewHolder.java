/*
 * Caches the views of one message_list_item row, stored as the row's tag so MessageAdapter.getView
 * reuses them on recycled rows.
 */
package com.fennovo.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class MessageViewHolder {
	public TextView titleTv;
	public TextView msgTv;
	public TextView timeTv;
	public CheckBox checkBox;
	public ImageView typeIv;
	public ImageView readFlagIv;
	final MessageAdapter adapter;

	public MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	}
}
