/*
 * Shows the user's camera devices. The stored Device list is read from the local database and
 * bound to a pull-to-refresh list, and one DeviceInfoHolder request per serial number is started
 * with the shared handler. Pulling the list starts UserDevicesHolder on the same handler. Each
 * IOTC camera callback becomes a Message whose data holds the camera host under "requestDevice"
 * and whose what field carries an info type, a result code or a fixed number. Received frames are
 * also saved as per-host thumbnails.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.fennovo.adapter.DeviceAdapter;
import com.fennovo.config.StorageConfig;
import com.fennovo.message.DeviceInfoHolder;
import com.fennovo.message.UserDevicesHolder;
import com.fennovo.reponse.Device;
import com.fennovo.util.ActivityHelper;
import com.fennovo.util.DatabaseUtil;
import com.fennovo.video.DeviceCamera;
import com.fennovo.video.MediaUtil;
import com.fennovo.view.PullRefreshListener;
import com.fennovo.view.XListView;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 设备列表界面
 * 
 */
public class MyDeceiveActivity extends BaseActivity implements PullRefreshListener,
		IRegisterIOTCListener {
  static ProgressBar progressBar; 
    SharedPreferences prefs;
    private DatabaseUtil db;
    private RelativeLayout mNoDeviceLayout;
    private ImageView mAddButton;
	private ImageView btnAddPlan;
	XListView deviceListView;
	DeviceAdapter deviceAdapter;
	List<Device> devices=new ArrayList<Device>();
	/**
	 * Static, so one camera is shared by every instance of this screen and stays set after it is
	 * destroyed.
	 */
	public static DeviceCamera sessionCamera;
    private void bindClickListeners() {
        mAddButton.setOnClickListener(clickListener);
		btnAddPlan.setOnClickListener(clickListener);
    }
    
    /** 按保存的画质设置发送码流请求 */
    final void setStreamQuality(DeviceCamera camera){
    	// Maps the stored typeMode to a stream type. A value of 0, which is also the default when
    	// nothing is saved, sends 1; 1 keeps the initial 3; 2 sends 4; any other value sends 0.
    	// For example, typeMode 2 puts byte 4 into the SETSTREAMCTRL request.
    	int streamType=3;
		switch (getSharedPreferences("setQuality",
				Context.MODE_PRIVATE).getInt("typeMode", 0)) {
		case 0:
			streamType=1;
			break;
		case 1:
			break;
		case 2:
			streamType=4;
			break;
		default:
			streamType=0;
			break;
		}
		camera.sendIOCtrl(
				0,
				AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ,
				AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0,
						(byte) streamType));
    }
    @SuppressLint("NewApi")
	private void initViews() {  
        mAddButton = (ImageView)findViewById(R.id.Right_iv);
        mAddButton.setVisibility(View.VISIBLE);
        // The NewApi suppression on this method covers setBackground, which needs API level 16.
        mAddButton.setBackground(getResources().getDrawable(R.drawable.title_add));
        
		btnAddPlan = (ImageView) findViewById(R.id.add_plan_iv);
        mNoDeviceLayout=(RelativeLayout)findViewById(R.id.noCameraLayout);
		deviceListView = (XListView) findViewById(R.id.listDevice);
		// The adapter is built over the devices list loaded in onCreate, so initViews must run
		// after that load.
		deviceAdapter=new DeviceAdapter(deviceListView, devices, MyDeceiveActivity.this, MyDeceiveActivity.this);
		deviceAdapter.setCallback(new DeviceItemActionListener(MyDeceiveActivity.this));
		deviceListView.setAdapter(deviceAdapter);
		deviceListView.setXListViewListener(this);
		deviceListView.initRefresh();
		// prefs must already be set by onCreate; with no saved time, the header shows an empty
		// string.
		if(prefs.getString("refreshDevicesTime", null)!=null){
		deviceListView.setRefreshTime(prefs.getString("refreshDevicesTime", null));
		}
		else{
			deviceListView.setRefreshTime("");
		}
		deviceListView.setOnItemClickListener(new DeviceItemClickListener(MyDeceiveActivity.this));
     }

	
    @Override
	public void finish() {
		super.finish();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new DeviceListHandler(MyDeceiveActivity.this);

	private View.OnClickListener clickListener = new DeviceClickListener(MyDeceiveActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deceive);
		prefs=getSharedPreferences("saveMesUpdateTime",
				Context.MODE_PRIVATE);
		db = new DatabaseUtil(getBaseContext(), "device");
		devices=DatabaseUtil.findAll(Device.class);
		initViews();
		bindClickListeners();
		// A null or empty result shows the no-device layout and hides the list. Otherwise each
		// device's serial number starts its own request, and the results come back to handler.
		if (devices!=null&&devices.size()!=0) {
			for (int i = 0; i < devices.size(); i++) {
				DeviceInfoHolder.start(handler, this, devices.get(i).getSn());
			}
		} else {
			mNoDeviceLayout.setVisibility(View.VISIBLE);
			deviceListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		if (prefs.getString("refreshDevicesTime", null)!=null) {
			deviceListView.setRefreshTime(prefs
					.getString("refreshDevicesTime", null));
		} else {
			deviceListView.setRefreshTime("");
		}
		// The refreshed device list arrives at handler, not here.
		UserDevicesHolder.start(handler, getBaseContext());
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){

		case KeyEvent.KEYCODE_BACK:
			ActivityHelper.handleBack(getBaseContext());
			// Back is consumed here: returning true skips super.onKeyDown, unlike any other key.
			return true;
		default:
				break;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void receiveChannelInfo(Camera camera, int arg1, int infoType) {
		Bundle bd = new Bundle();
		DeviceCamera mDeviceCamera = (DeviceCamera) camera;
		bd.putString("requestDevice", mDeviceCamera.getHost());

		// Posting to handler moves the work to the handler's looper thread; infoType becomes what,
		// and the host identifies the camera.
		Message msg = handler.obtainMessage();
		msg.setData(bd);
		msg.what = infoType;
		handler.sendMessage(msg);

	}

	@Override
	public void receiveFrameData(Camera camera, int arg1, Bitmap bmp) {
		Bundle bd = new Bundle();
		DeviceCamera mDeviceCamera = (DeviceCamera) camera;
		bd.putString("requestDevice", mDeviceCamera.getHost());
		// 保存当前帧作为设备缩略图
		if (bmp != null) {
			// mkdir creates only the last directory level. The thumbnail is written as <host>.png
			// and overwrites any earlier one for the same host.
			File dir = new File(StorageConfig.moncameraDir);
			if (!dir.exists()) {
				dir.mkdir();
			}

			MediaUtil.saveBitmap(
					dir.getAbsoluteFile() + "/" + mDeviceCamera.getHost()
							+ ".png", bmp);
		}
		Message msg = handler.obtainMessage();
		// what is fixed at 10 and is sent even when bmp is null and no thumbnail was saved.
		msg.what = 10;
		msg.setData(bd);
		handler.sendMessage(msg);

	}

	@Override
	public void receiveFrameInfo(Camera camera, int arg1, long arg2, int arg3,
			int arg4, int arg5, int arg6) {
		// Only calls with arg1 equal to 0 post a message, with what set to 99; other values are
		// dropped.
		if (arg1 == 0) {
			Bundle bd = new Bundle();
			DeviceCamera mDeviceCamera = (DeviceCamera) camera;
			bd.putString("requestDevice", mDeviceCamera.getHost());
			Message msg = handler.obtainMessage();
			msg.setData(bd);
			msg.what = 99;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int arg1, int infoType,
			byte[] arg3) {
		Bundle bd = new Bundle();
		DeviceCamera mDeviceCamera = (DeviceCamera) camera;

		bd.putString("requestDevice", mDeviceCamera.getHost());
		// The byte payload arg3 is not forwarded; the handler sees only the IO type and the host.
		Message msg = handler.obtainMessage();
		msg.setData(bd);

		msg.what = infoType;
		handler.sendMessage(msg);
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
		Bundle bd = new Bundle();
		bd.putString("requestDevice", ((DeviceCamera) camera).getHost());

		Message msg = handler.obtainMessage();
		msg.setData(bd);
		// resultCode, infoType, 10 and 99 all share the one what field, so the handler tells them
		// apart only by value.
		msg.what = resultCode;
		handler.sendMessage(msg);
	}
}
