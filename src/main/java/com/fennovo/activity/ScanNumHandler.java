/*
 * Applies lookup and binding results to the serial-number screen on the handler's thread. Every
 * message first dismisses the loading dialog, and then the what code selects a view state. Code
 * 200 shows the found device, or the Wi-Fi preparation panel when the device's state is not 1.
 * Code 22 shows either the not-found panel or the already-bound result, 2 shows the text from
 * ParamTask, 1 completes binding, and 500 returns to the input panel. Case 200 fills the static
 * ScanNumActivity.device and deviceId, which case 1 and the Wi-Fi button read.
 */
package com.fennovo.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;

import com.fennovo.R;
import com.fennovo.message.CurrentDeviceHolder;
import com.fennovo.message.ParamTask;
import com.fennovo.util.DatabaseUtil;
import com.fennovo.video.CameraManager;
import com.fennovo.video.CameraSession;
import com.fennovo.video.DeviceCamera;
import com.fennovo.video.HttpGetTask;

class ScanNumHandler 
		extends Handler {
	
	final ScanNumActivity activity;
	
	ScanNumHandler(ScanNumActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The dialog is dismissed before the switch, so it closes for every code, including codes
		// the switch ignores.
		if (activity.dialog != null)
		{
			activity.dialog.dismiss();
		}
		switch (msg.what) {
		case 2:
			// The status line shows whatever ParamTask.getParam returns at the time this message
			// is handled.
			String content = ParamTask.getParam();
			activity.queryingLayout.setVisibility(View.GONE);
			activity.searchAnim.stop();
			activity.cameraListLayout.setVisibility(View.VISIBLE);
			activity.deviceIconLayout.setVisibility(View.VISIBLE);
			activity.deviceName.setVisibility(View.VISIBLE);
			activity.statusText.setVisibility(View.VISIBLE);
			activity.deviceName.setText("序列号：" + activity.numberInput.getText().toString());
			activity.statusText.setText(content);
			activity.titleText.setText("结果");
			activity.addButton.setVisibility(View.GONE);
			break;
		case 1:
			// Marks the device as bound and swaps the add button for the complete button. It then
			// registers this phone for push messages and saves the device locally.
			activity.loggedIn = true;
			
			//改变界面
			activity.deviceName.setVisibility(View.GONE);
			activity.addButton.setVisibility(View.GONE);
			activity.completeButton.setVisibility(View.VISIBLE);
			activity.titleText.setText("设备添加");
			//推送
			TelephonyManager telephonyManager = (TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE); 
			// The IMEI, CameraManager.token and the device serial (as uid) form the push
			// registration request. The request runs in an HttpGetTask tagged with
			// ScanNumActivity's class name.
			String imei = telephonyManager.getDeviceId(); 
	    	HttpGetTask task = new HttpGetTask(activity.getBaseContext(), ScanNumActivity.class.getName());
	    	task.execute(new String[]{System.getProperty("fennovo.push", "http://push.iotcplatform.com")+"/apns/apns.php?cmd=reg_mapping&token="+CameraManager.token+"&appid=YOUR_APP_ID&uid="+ScanNumActivity.device.getSn()+"&imei="+imei});
	    	
	    	// The camera and its session are stored under the device serial in both CameraManager
	    	// maps, so one serial finds both. The user name is fixed to "admin", and the password
	    	// comes from the device record.
	    	DeviceCamera camera = new DeviceCamera(ScanNumActivity.device.getName(), ScanNumActivity.device.getSn(), "admin", ScanNumActivity.device.getPassword());
	    	CameraSession session = new CameraSession(0L, camera.getSessionId(), ScanNumActivity.device.getName(), ScanNumActivity.device.getSn(), 
	    								"admin", ScanNumActivity.device.getPassword(), "", 0, 0, null);
	        CameraManager.sessions.put(ScanNumActivity.device.getSn(), session);
	        CameraManager.cameras.put(ScanNumActivity.device.getSn(), camera);
			// Saves the device record through a DatabaseUtil created with the "device" argument.
			DatabaseUtil dbUtil = new DatabaseUtil(activity.getBaseContext(), "device");
			dbUtil.save(ScanNumActivity.device);
			break;
		case 22:
			String error = CurrentDeviceHolder.getErrorMsg();
			// Only the exact text "设备不存在！" (device does not exist) shows the error panel. Any
			// other error text leads to the result view that reports the device as already bound.
			if("设备不存在！".equals(error)){
                activity.queryingLayout.setVisibility(View.GONE);
                activity.searchAnim.stop();
                activity.errorLayout.setVisibility(View.VISIBLE);
			}else{
				activity.queryingLayout.setVisibility(View.GONE);
				activity.searchAnim.stop();
				activity.cameraListLayout.setVisibility(View.VISIBLE);
				activity.deviceIconLayout.setVisibility(View.VISIBLE);
				activity.deviceName.setVisibility(View.VISIBLE);
				activity.statusText.setVisibility(View.VISIBLE);
				activity.deviceName.setText("序列号：" + activity.numberInput.getText().toString());
				activity.statusText.setText("此设备已被用户绑定过");
				activity.titleText.setText("结果");
			}
			
			break;
		case 200:
			// The fetched device is kept in static fields so that the click listeners and case 1
			// can use it after this message.
			ScanNumActivity.device = CurrentDeviceHolder.getDevice();
			ScanNumActivity.deviceId = ScanNumActivity.device.getId();
			activity.queryingLayout.setVisibility(View.GONE);
			activity.searchAnim.stop();
			// State 1 shows the device with the add button; any other state shows the Wi-Fi
			// preparation panel instead.
			if(ScanNumActivity.device.getState()==1){
				activity.cameraListLayout.setVisibility(View.VISIBLE);
				activity.deviceIconLayout.setVisibility(View.VISIBLE);
				activity.deviceName.setVisibility(View.VISIBLE);
				activity.addButton.setVisibility(View.VISIBLE);
				activity.deviceIcon.setImageResource(R.drawable.device_video);	
				activity.deviceName.setText(ScanNumActivity.device.getName());
				activity.statusText.setVisibility(View.GONE);
				activity.titleText.setText("结果");
			}else {
				activity.wifiPrepareLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 500:
			// The screen is reset only while the input panel is hidden, so a 500 received while
			// already on the input screen changes nothing.
			if(activity.inputLayout.getVisibility() == View.GONE){
				activity.titleText.setText("序列号输入");
				activity.inputLayout.setVisibility(View.VISIBLE);
				activity.queryingLayout.setVisibility(View.GONE);
				activity.cameraListLayout.setVisibility(View.GONE);
				activity.errorLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
