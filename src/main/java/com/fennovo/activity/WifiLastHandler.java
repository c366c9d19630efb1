package com.fennovo.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.fennovo.R;
import com.fennovo.message.ParamTask;
import com.fennovo.util.DatabaseUtil;
import com.fennovo.video.CameraManager;
import com.fennovo.video.CameraSession;
import com.fennovo.video.DeviceCamera;
import com.fennovo.video.HttpGetTask;

/**
 * Moves the last Wi-Fi and binding screen through its steps from messages. Code 10 comes from
 * WifiLastTimerTask and updates the countdown on both the Wi-Fi and add-device labels. Code 88
 * marks Wi-Fi done, stops the timer and asks for the verification code. Code 2 shows the failure
 * view, and 1 completes binding by registering push, creating the camera session and saving the
 * device. Cases 88, 2 and 1, and case 10 when it reaches zero, cancel and null the shared timer
 * and task, which lets WifiLastClickListener start a fresh countdown.
 */
class WifiLastHandler 
		extends Handler {
	
	final SetWifiLastActivity activity;
	
	WifiLastHandler(SetWifiLastActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 88:
	        activity.wifiCompleteIcon.setVisibility(View.VISIBLE);
	        activity.wifiStateText.setText("已配置好wifi网络");
	        activity.wifiStateText.setTextColor(activity.getResources().getColor(R.color.deep_gray));
	        activity.wifiStateText.setTextSize(14);
	        activity.wifiTimeText.setVisibility(View.GONE);
	        // The add-device prompt switches to the black, size-18 style now that binding is the
	        // current step.
	        activity.addUserText.setText("绑定到你的帐号下就大功告成了哦");
	        activity.addUserText.setTextColor(activity.getResources().getColor(R.color.black));
	        activity.addUserText.setTextSize(18);
	        activity.addDeviceTimeText.setVisibility(View.VISIBLE);
	        if (activity.timer!=null) {
	            activity.timer.cancel();
	            activity.timer = null;
	        }
	        if (activity.countdownTask!=null) {
	            activity.countdownTask = null;
	        }
	        // The timer is already stopped here, so the code dialog opens with no countdown
	        // running.
	        activity.showCodeDialog();
            break;
	    case 2:
            if (activity.timer != null)
            {
                activity.timer.cancel();
                activity.timer = null;
            }
            if (activity.countdownTask != null)
            {
                activity.countdownTask = null;
            }
            // Only this exact reply text sets codeVerified; the retry button then asks for the
            // code again instead of repeating Wi-Fi setup. Any other text only shows the failure
            // view.
            if (ParamTask.getParam().equals("验证码错误！"))
            {
                activity.codeVerified = true;
                Toast toast = Toast.makeText(activity.getBaseContext(), "验证码错误！", Toast.LENGTH_LONG);
                toast.show();
            }
            activity.timeLayout.setVisibility(View.GONE);
            activity.successLayout.setVisibility(View.VISIBLE);
            activity.connectStatusText.setVisibility(View.VISIBLE);
            activity.deviceIcon.setImageResource(R.drawable.connect_failed);
            activity.resultButton.setText("重试");
	        break;
	    case 1:
            if (activity.timer!=null) {
                activity.timer.cancel();
                activity.timer = null;
            }
            if (activity.countdownTask!=null) {
                activity.countdownTask = null;
            }
            activity.timeLayout.setVisibility(View.GONE);
            activity.successLayout.setVisibility(View.VISIBLE);
            activity.connectStatusText.setVisibility(View.GONE);
            activity.deviceIcon.setImageResource(R.drawable.success);
            activity.resultButton.setText("完成");
            
            // The IMEI, CameraManager.token and the device serial (as uid) form the push
            // registration request. The task is tagged with ScanNumActivity's class name, just as
            // in ScanNumHandler.
            TelephonyManager telephonyManager =
                    (TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager.getDeviceId();
            
            HttpGetTask task = new HttpGetTask(activity.getBaseContext(), ScanNumActivity.class.getName());
            task.execute(new String[]{System.getProperty("fennovo.push", "http://push.iotcplatform.com")+"/apns/apns.php?cmd=reg_mapping&token=" 
                    + CameraManager.token
                    + "&appid=YOUR_APP_ID"
                    + "&uid="
                    + activity.device.getSn()
                    + "&imei="
                    + imei});
            
            // Both CameraManager maps are keyed by the device serial, and the camera uses user
            // "admin" with the device's password, the same values ScanNumHandler uses.
            DeviceCamera camera = new DeviceCamera(activity.device.getName(), activity.device.getSn(), 
                    "admin", activity.device.getPassword());
            CameraSession session = new CameraSession(0L, camera.getSessionId(), activity.device.getName(), 
                    activity.device.getSn(), "admin", activity.device.getPassword(), "", 0, 0, null);
            CameraManager.sessions.put(activity.device.getSn(), session);
            CameraManager.cameras.put(activity.device.getSn(), camera);
            
            DatabaseUtil dbUtil = new DatabaseUtil(activity.getBaseContext(), "device");
            dbUtil.save(activity.device);
            break;
	    case 10:
	        // At 0 the timer stops and the retry view appears; starting from 120, that is the
	        // 121st tick.
	        if (activity.countdown==0) {
	            if (activity.timer!=null) {
	                activity.timer.cancel();
	                activity.timer = null;
	            }
	            if (activity.countdownTask!=null) {
	                activity.countdownTask = null;
	            }
	            activity.timeLayout.setVisibility(View.GONE);
	            activity.successLayout.setVisibility(View.VISIBLE);
	            activity.connectStatusText.setVisibility(View.VISIBLE);
	            activity.deviceIcon.setImageResource(R.drawable.connect_failed);
	            activity.resultButton.setText("重试");
	        } else {
	            activity.countdown--;
	            activity.wifiTimeText.setText(activity.countdown+"");
	            // Both labels show the same remaining count, because one countdown covers Wi-Fi
	            // setup and adding the device.
	            activity.addDeviceTimeText.setText(activity.countdown+"");
	        }
	        break;
		default:
			break;
		}
	}
}
