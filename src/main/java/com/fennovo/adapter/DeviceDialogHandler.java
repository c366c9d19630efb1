/*
 * Receives the reply to a device detail request and builds the per-device dialog from
 * device_dialog_cell. It first dismisses the adapter's loading dialog; then on what 12 it fills
 * the dialog from DeviceInfoHolder.getDevice() and wires the switch, refresh, history and setup
 * rows. Any other what shows a toast and a reduced dialog whose switch row is inert and whose
 * setup row falls back to the adapter's list entry. The new dialog goes into the adapter's static
 * deviceDialog, where the row listeners dismiss or pass it.
 */
package com.fennovo.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovo.R;
import com.fennovo.message.DeviceInfoHolder;
import com.fennovo.reponse.Device;
import com.fennovo.util.ScreenUtil;

/**
 * 弹出窗口体Handler
 */
class DeviceDialogHandler extends Handler {

	/**
	 * Row listeners reach the adapter through this field as parent.parent.adapter.
	 */
	final DeviceClickListener parent;
	private final ImageView remindView;
	private final int position;
	private final ProgressBar progressBar;

	DeviceDialogHandler(DeviceClickListener parent,
                        ImageView remindView, int position, ProgressBar progressBar) {
		this.parent = parent;
		this.remindView = remindView;
		this.position = position;
		this.progressBar = progressBar;
	}

	@SuppressLint("ResourceAsColor") @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Dismissed before either branch builds the device dialog.
		if (parent.adapter.loadingDialog != null) {
			parent.adapter.loadingDialog.dismiss();
		}

		switch (msg.what) {
			case 12: {// 获取开关信息成功
				// Reads the details DeviceInfoHolder stored for the request; msg carries only the
				// outcome code.
				Device deviceInfo = DeviceInfoHolder.getDevice();
				parent.adapter.deviceDialog = new Dialog(parent.adapter.activity, R.style.DialogStyle);
				// The dialog closes on the back key or on a touch outside it.
				parent.adapter.deviceDialog.setCanceledOnTouchOutside(true);
				parent.adapter.deviceDialog.setCancelable(true);
				View dialogView = LayoutInflater.from(parent.adapter.context)
						.inflate(R.layout.device_dialog_cell, null);
				LinearLayout checkLayout = (LinearLayout) dialogView.findViewById(R.id.check_ll);
				LinearLayout refreshLayout = (LinearLayout) dialogView.findViewById(R.id.refresh_ll);
				LinearLayout historyLayout = (LinearLayout) dialogView.findViewById(R.id.history_ll);
				LinearLayout setupLayout = (LinearLayout) dialogView.findViewById(R.id.setup_ll);
				ImageView switchView = (ImageView) dialogView.findViewById(R.id.switch_iv);
				ProgressBar switchProgress = (ProgressBar) dialogView.findViewById(R.id.stup_refresh);
				// Any PIR other than "enable" shows the switch off.
				if (deviceInfo.getPIR().equals("enable")) {
					switchView.setImageResource(R.drawable.my_switch_on_select);
				} else {
					switchView.setImageResource(R.drawable.my_switch_off_select);
				}
				// Each listener gets this handler plus the row's views and position, so the dialog
				// acts on the row that opened it.
				checkLayout.setOnClickListener(new SwitchClickListener(this, remindView, deviceInfo, switchView, switchProgress, position));
				refreshLayout.setOnClickListener(new DialogRefreshListener(this, progressBar, position));
				historyLayout.setOnClickListener(new HistoryClickListener(this));
				setupLayout.setOnClickListener(new SetUpClickListener(this, deviceInfo));
				parent.adapter.deviceDialog.setContentView(dialogView);
				Window dialogWindow = parent.adapter.deviceDialog.getWindow();
				LayoutParams localLayoutParams = dialogWindow.getAttributes();
				// Width is 30 less than ScreenUtil's screen width, e.g. 1080 gives 1050.
				localLayoutParams.width = ScreenUtil.getScreenWidth(parent.adapter.context) - 30;
				dialogWindow.setGravity(Gravity.CENTER);
				parent.adapter.deviceDialog.show();
				break;
			}
			// Reached for every what other than 12.
			default: {// 获取开关信息失败
				Toast.makeText(parent.adapter.context,
						"获取设备开关信息失败",
						Toast.LENGTH_LONG).show();
				parent.adapter.deviceDialog = new Dialog(parent.adapter.activity, R.style.DialogStyle);
				parent.adapter.deviceDialog.setCanceledOnTouchOutside(true);
				parent.adapter.deviceDialog.setCancelable(true);
				View dialogView = LayoutInflater.from(parent.adapter.context).inflate(
						R.layout.device_dialog_cell, null);
				LinearLayout checkLayout = (LinearLayout) dialogView.findViewById(R.id.check_ll);
				LinearLayout refreshLayout = (LinearLayout) dialogView.findViewById(R.id.refresh_ll);
				LinearLayout historyLayout = (LinearLayout) dialogView.findViewById(R.id.history_ll);
				LinearLayout setupLayout = (LinearLayout) dialogView.findViewById(R.id.setup_ll);
				ImageView switchView = (ImageView) dialogView.findViewById(R.id.switch_iv);
				ProgressBar switchProgress = (ProgressBar) dialogView.findViewById(R.id.stup_refresh);
				TextView remindTextView = (TextView)dialogView.findViewById(R.id.remind_tv);
				// Greyed remind text, a switch drawn off and no listener on the check row leave
				// PIR toggling unavailable in this dialog.
				remindTextView.setTextColor(parent.adapter.context.getResources().getColor(R.color.gray_bg));
				switchView.setImageResource(R.drawable.my_switch_off_select);
				checkLayout.setOnClickListener(null);
				// Fallback listeners work without fetched details: setup sends the adapter's own
				// list entry for this position instead.
				refreshLayout.setOnClickListener(new DialogRefreshFallbackListener(this, progressBar, position));
				historyLayout.setOnClickListener(new HistoryDialogListener(this));
				setupLayout.setOnClickListener(new SetUpFallbackListener(this, position));
				parent.adapter.deviceDialog.setContentView(dialogView);
				Window dialogWindow = parent.adapter.deviceDialog.getWindow();
				LayoutParams localLayoutParams = dialogWindow.getAttributes();
				// Sized and centred the same way as the success dialog.
				localLayoutParams.width = ScreenUtil.getScreenWidth(parent.adapter.context) - 30;
				dialogWindow.setGravity(Gravity.CENTER);
				parent.adapter.deviceDialog.show();
				break;
			}
		}
	}
}
