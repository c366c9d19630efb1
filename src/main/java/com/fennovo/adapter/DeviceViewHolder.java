/*
 * Caches the views of one device_cell row, stored as the row's tag so DeviceAdapter.getView skips
 * findViewById when recycling it.
 */
package com.fennovo.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DeviceViewHolder {
	public TextView nameText;
	public ImageView picView;
	public ImageView arrowView;
	public ProgressBar progressBar;
	public ImageView remindView;
	final DeviceAdapter adapter;

	public DeviceViewHolder(DeviceAdapter adapter) {
		this.adapter = adapter;
	}
}
