/*
 * Wi-Fi provisioning screen that prefills the SSID field with the phone's current network and
 * infers that network's security type from the scan results. It also creates an ElianNative
 * instance for smart connection. The countdown values and status view are static, so they are
 * shared across instances; finish() restores them to 1 minute 30 seconds and stops the native
 * connection, the timers and the loading animation. Clicks and countdown ticks are handled by
 * separate classes that receive this activity.
 */
package com.fennovo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mediatek.elian.ElianNative;
import com.fennovo.BaseActivity;
import com.fennovo.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ConfigureActivity extends BaseActivity{
	
	/**
	 * Static, so it outlives any single instance; initViews reassigns it on every creation.
	 */
	static TextView statusText;	
	static int state=0;
	
	private ImageView loadingImage;	
	private AnimationDrawable loadingAnim;
	
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView titleText;
	EditText ssidEdit;
	EditText passwordEdit;
	Dialog dialog;
	Timer timer;
	Timer countTimer;
	/**
	 * minutes and seconds together give the 1:30 starting countdown, and finish() restores both
	 * values.
	 */
	static int minutes=1;
	ElianNative elianNative;
	LinearLayout wifiLayout;
	static int seconds=30;
	TimerTask timerTask;
	RelativeLayout timeLayout;
	// 0 WEP
    private  byte SECURITY_WEP         = 0;
    private  byte SECURITY_RESERVED_1  = 1;
    private  byte SECURITY_RESERVED_2  = 2;
    // 3 WPA-Enterprise
    private  byte SECURITY_WPA_EAP     = 3;
    // 4 WPA-PSK
    private  byte SECURITY_WPA_PSK     = 4;
    private  byte SECURITY_RESERVED_5  = 5;
	   // 6 WPA2-Enterprise
    private  byte SECURITY_WPA2_EAP    = 6;
    // 7 WPA2-PSK
    private  byte SECURITY_WPA2_PSK    = 7;
    // 8 WPA-Enterprise or WPA2-Enterprise
    private  byte SECURITY_WPA_WPA2_EAP= 8;
    // 9 WPA-PSK or WPA2-PSK
    private  byte SECURITY_WPA_WPA2_PSK= 9;
    
    /**
     * Stays at WEP (0) when Wi-Fi is off, the SSID is empty, or no scan entry matches the current
     * network.
     */
    byte securityType=SECURITY_WEP;

	private View.OnClickListener clickListener=new ConfigureClickListener(this);
	/**
	 * Builds and shows a one-button dialog whose "exit" button is handled by
	 * ConfigureDismissListener.
	 */
	private void showAlert(Context context, String title, String msg) {
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("exit",  new ConfigureDismissListener(this));
		builder.show();
	}
	@SuppressLint("HandlerLeak")
	Handler handler=new ConfigureCountdownHandler(this);
	
	private void bindClickListeners() {
		leftIcon.setOnClickListener(clickListener);
		rightIcon.setOnClickListener(clickListener);
	}
	@SuppressLint("NewApi")
	private void initViews() {
		ssidEdit=(EditText)findViewById(R.id.wifi_name_et);
		passwordEdit=(EditText)findViewById(R.id.wifi_password_et);
		leftIcon=(ImageView)findViewById(R.id.layout_top).findViewById(R.id.left_iv);
		titleText=(TextView) findViewById(R.id.layout_top).findViewById(R.id.title_text);
		titleText.setText(R.string.wifi_tool_text);
		leftIcon.setBackground(getResources().getDrawable(R.drawable.acccount_pressback_select));
		leftIcon.setVisibility(View.VISIBLE);
		rightIcon=(ImageView)findViewById(R.id.layout_top).findViewById(R.id.Right_iv);
		rightIcon.setBackground(getResources().getDrawable(R.drawable.account_pressconfirm_select));
		rightIcon.setVisibility(View.VISIBLE);
		wifiLayout= (LinearLayout) findViewById(R.id.set_wifi_layout);
		timeLayout = (RelativeLayout) findViewById(R.id.show_time);
		statusText = (TextView) findViewById(R.id.timeTv);
		loadingImage = (ImageView) findViewById(R.id.time);
		// The cast assumes the image's drawable is an AnimationDrawable; the animation starts even
		// though its parent timeLayout is hidden two lines later.
		loadingAnim = (AnimationDrawable)loadingImage.getDrawable();
		loadingAnim.start();
		timeLayout.setVisibility(View.GONE);
		wifiLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * super.finish() runs first, then the static countdown is reset so the next launch starts
	 * again at 1:30. The null checks cover the case where the timers, the animation or the native
	 * object were never created.
	 */
	@Override
	public void finish() {
		super.finish();
		minutes=1;
		seconds=30;
		if (elianNative!=null){
			elianNative.StopSmartConnection();
		}
		if (timer!=null){
			timer.cancel();
			timer=null;
		}
		if (loadingAnim!=null){
		loadingAnim.stop();
		}
		if (countTimer!=null){
			countTimer.cancel();
			countTimer=null;
		}

		if (timerTask!=null){
			timerTask=null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_configure);
		 	
		initViews();
		bindClickListeners();
		// If the native library fails to load, an alert is shown but onCreate continues and still
		// constructs ElianNative.
		if (!ElianNative.LoadLib()) {
			showAlert(this, "Error", "can't load elianjni lib");
		}
		elianNative=new ElianNative();
		final WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()){
			// getSSID returns UTF-8 names wrapped in quotes, so a value of "HomeNet" with quotes
			// becomes HomeNet. An empty result skips both the prefill and the security detection.
			String ssid = wifiManager.getConnectionInfo().getSSID();
	        int len = ssid.length();
	        if (len != 0) { // strip surrounding quotes
	            if (ssid.startsWith("\"") && ssid.endsWith("\"")){
	                ssid = ssid.substring(1, len - 1);
	            }
	            ssidEdit.setText(ssid);
	            
	            List<ScanResult> scanList=wifiManager.getScanResults();
	            
	            // Only scan entries whose SSID equals the current network are considered; the
	            // first one with a recognised security type ends the loop.
	            for (int i=0;i<scanList.size();i++){
	            	ScanResult scanResult= scanList.get(i);
	            	if (!scanResult.SSID.equals(ssid))
		                continue;
	            	
	            	boolean hasWPA=scanResult.capabilities.contains("WPA-PSK");
	            	boolean hasWPA2=scanResult.capabilities.contains("WPA2-PSK");
	            	boolean hasWPAEap=scanResult.capabilities.contains("WPA-EAP");
	            	boolean hasWPA2Eap=scanResult.capabilities.contains("WPA2-EAP");
	            	// WEP is tested first, then mixed modes before single ones. For example,
	            	// "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" contains both PSK markers and gives 9, while
	            	// "[WPA2-PSK-CCMP][ESS]" gives 7; "WPA2-PSK" does not contain "WPA-PSK".
	            	if (scanResult.capabilities.contains("WEP")){
	            		securityType=SECURITY_WEP;		            		
	            	}else if(hasWPA&&hasWPA2){		
	            		securityType=SECURITY_WPA_WPA2_PSK;
	            	}else if (hasWPA2){
	            		securityType=SECURITY_WPA2_PSK;
	            	}else if (hasWPA){
	            		securityType=SECURITY_WPA_PSK;	
	            	}else if (hasWPAEap&&hasWPA2Eap){
	            		securityType=SECURITY_WPA_WPA2_EAP;	
	            	}else if (hasWPA2Eap){
	            		securityType=SECURITY_WPA2_EAP;	
	            	}else if (hasWPAEap){
	            		securityType=SECURITY_WPA_EAP;	
	            	}else{
	            		// no known security found, keep looking at other matching entries
	            		securityType=SECURITY_WEP;
	            		// An entry with no recognised marker resets the type to WEP and moves on
	            		// to the next matching entry, so a later duplicate SSID can still set it.
	            		continue;
	            	}
	            	// Reached only after a type was chosen, so the first matching entry with a
	            	// known security type wins.
	            	break;
	            }
	            
	           
	        }
			
		}
	}

	/**
	 * Both lifecycle overrides only delegate to the superclass.
	 */
	protected void onRestart() {
		super.onRestart();
	};
	protected void onResume() {
		super.onResume();
	};
	

}
