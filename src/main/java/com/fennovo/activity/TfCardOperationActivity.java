/*
 * Shows a device's TF card storage and lets the user edit the lower limit, upper limit and method.
 * Saving sends them with TfDeleteTask; the delete text starts a "format" through
 * DeviceParamLauncher. The Device comes from the "device" extra, and its Tfcard is edited in
 * place. Both requests show a loading dialog and are given the TfCardHandler built on this
 * activity.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.fennovo.entity.Tfcard;
import com.fennovo.message.DeviceParamLauncher;
import com.fennovo.message.TfDeleteTask;
import com.fennovo.reponse.Device;
import com.fennovo.util.CollectionUtil;
import com.fennovo.util.DialogUtil;

@SuppressLint("HandlerLeak") public class TfCardOperationActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backIv, rightIv;

	private TextView titleText, totalStorageText, restStorageText,
			deleteTfCardText;
	private EditText lowerLimitEt, upperLimitEt, methodEt;

	// 上个activity传过来的设备对象
	Device device;

	/**
	 * onClick writes non-empty inputs into this object before they are validated.
	 */
	Tfcard tfcard;

	/**
	 * Holds the loading dialog of the running request; package-private so code in this package can
	 * close it.
	 */
	Dialog dialog;

	private Handler handler = new TfCardHandler(this);

	/**
	 * 显示当前TF卡状态
	 */
	@SuppressLint("NewApi") private void showTfcardInfo() {
		titleText.setText("设备存储状态");
		totalStorageText.setText(tfcard.getTotalStorage());
		restStorageText.setText(tfcard.getRestStorage());
		// setBackground needs API 16, which the NewApi suppression on this method covers.
		backIv.setBackground(getResources().getDrawable(R.drawable.acccount_pressback_select));
		backIv.setVisibility(View.VISIBLE);
		rightIv.setBackground(getResources().getDrawable(R.drawable.account_pressconfirm_select));
		rightIv.setVisibility(View.VISIBLE);
		lowerLimitEt.setText(tfcard.getLower_limit());
		upperLimitEt.setText(tfcard.getUpper_limit());
		methodEt.setText(tfcard.getMethod());
	}

	private void bindListeners() {
		backIv.setOnClickListener(this);
		rightIv.setOnClickListener(this);
		deleteTfCardText.setOnClickListener(this);
	}

	private void initViews() {
		backIv = (ImageView) this.findViewById(R.id.left_iv);
		rightIv = (ImageView) this.findViewById(R.id.Right_iv);
		titleText = (TextView) this.findViewById(R.id.title_text);
		totalStorageText = (TextView) this.findViewById(R.id.totalStorage);
		restStorageText = (TextView) this.findViewById(R.id.restStorage);
		lowerLimitEt = (EditText) this.findViewById(R.id.lowerLimit);
		upperLimitEt = (EditText) this.findViewById(R.id.upperLimit);
		methodEt = (EditText) this.findViewById(R.id.method);
		deleteTfCardText = (TextView) this.findViewById(R.id.deleteTfCard);
	}

	@SuppressLint("NewApi") @Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_iv:
			this.finish();
			break;
		case R.id.Right_iv:
			String lowerLimit = lowerLimitEt.getText().toString();
			String upperLimit = upperLimitEt.getText().toString();
			String method = methodEt.getText().toString();
			// An empty box keeps the card's stored value; for example, leaving method empty
			// resends the current method.
			if (!lowerLimit.isEmpty()) {
				tfcard.setLower_limit(lowerLimitEt.getText().toString());
			}
			if (!upperLimit.isEmpty()) {
				tfcard.setUpper_limit(upperLimitEt.getText().toString());
			}
			if (!method.isEmpty()) {
				tfcard.setMethod(methodEt.getText().toString());
			}
			// This passes if each of the three stored tfcard values, which now include every
			// non-empty input, is numeric, as the checks below parse them.
			if (CollectionUtil.isNumeric(tfcard.getLower_limit())
					&& CollectionUtil.isNumeric(tfcard.getUpper_limit())
					&& CollectionUtil.isNumeric(tfcard.getMethod())) {
				// The limits are compared as integers. For example, lower 80 with upper 60 is
				// refused with a toast and nothing is sent.
				if (Integer.valueOf(tfcard.getLower_limit()) > Integer
						.valueOf(tfcard.getUpper_limit())) {
					Toast.makeText(getBaseContext(), "删除下行的值不能大于保存上行的值哦",
							Toast.LENGTH_LONG).show();
				} else {
					int tfMethod = Integer.valueOf(tfcard.getMethod());
					// Only methods 0, 1 and 2 start the request; 3 gets a toast listing the
					// allowed values.
					if (tfMethod == 0 || tfMethod == 1 || tfMethod == 2) {
						dialog = DialogUtil.showLoadingDialog(this);
						TfDeleteTask.startTfDelete(handler, getBaseContext(),
								device.getSn(), tfcard);
					} else {
						Toast.makeText(getBaseContext(), "轮询方式只能填0，1，2", Toast.LENGTH_LONG)
								.show();
					}
				}
			} else {
				Toast.makeText(getBaseContext(), "输入设置值格式有误哦，请检查", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.deleteTfCard:
			// Formatting starts on the tap with no confirmation step. It sends "format" with
			// device.getSn().
			dialog = DialogUtil.showLoadingDialog(this);
			DeviceParamLauncher.start(handler, getBaseContext(), "format",
					device.getSn());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tfcard_operation);
		// The activity must be launched with a Device under "device"; tfcard is read from it
		// straight away.
		device = (Device) getIntent().getSerializableExtra("device");
		tfcard = device.getTfcard();
		// initViews must run first, because showTfcardInfo and bindListeners both use the views it
		// looks up.
		initViews();
		showTfcardInfo();
		bindListeners();
	}
}
