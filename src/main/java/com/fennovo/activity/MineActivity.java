/*
 * Hosts the app's four main screens in a TabHost, with a custom bar of clickable layouts and radio
 * buttons as the tab strip. onCreate binds the bar's views, sends their clicks to
 * MineTabClickListener, and stores the app version code in the shared "config" preferences exposed
 * through StorageConfig.preferences. It then starts rowService and adds tabs tagged "1" to "4". An
 * optional "type" extra chooses which tab opens first. MessageActivity, the tab tagged "2", reads
 * views such as main_radio from this activity's layout.
 */
package com.fennovo.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.fennovo.R;
import com.fennovo.config.StorageConfig;
import com.fennovo.service.rowService;
import com.fennovo.util.DebugLog;
import com.fennovo.util.ScreenUtil;

@SuppressWarnings("deprecation")
public class MineActivity extends TabActivity {

	/**
	 * Each layout wraps one radio button and serves as the click target for that tab.
	 */
	private RelativeLayout myDeceiveLayout;
	private RelativeLayout msgLayout;
	private RelativeLayout deceiveMangerLayout;
	private RelativeLayout moreLayout;
	RadioGroup tabRadio;
	RadioButton myDeceiveRadio;
	RadioButton msgRadio;
	RadioButton deceiveMangerRadio;
	RadioButton moreRadio;
	TabHost tabHost;

	// 绑定布局
	private void bindViews() {
		myDeceiveLayout = (RelativeLayout) findViewById(R.id.mainTabs_radio_myDeceive_layout);
		msgLayout = (RelativeLayout) findViewById(R.id.mainTabs_radio_msg_layout);
		deceiveMangerLayout = (RelativeLayout) findViewById(R.id.mainTabs_radio_deceiveManger_layout);
		moreLayout = (RelativeLayout) findViewById(R.id.mainTabs_radio_more_layout);
		tabRadio = (RadioGroup) findViewById(R.id.main_radio);

		myDeceiveRadio = (RadioButton) findViewById(R.id.mainTabs_radio_myDeceive);
		msgRadio = (RadioButton) findViewById(R.id.mainTabs_radio_msg);
		deceiveMangerRadio = (RadioButton) findViewById(R.id.mainTabs_radio_deceiveManger);
		moreRadio = (RadioButton) findViewById(R.id.mainTabs_radio_more);
	}

	// 绑定事件
	private void bindListeners() {
		myDeceiveLayout.setOnClickListener(tabClickListener);
		msgLayout.setOnClickListener(tabClickListener);
		deceiveMangerLayout.setOnClickListener(tabClickListener);
		moreLayout.setOnClickListener(tabClickListener);
	}
	
	// 切换tab单击响应事件
    private View.OnClickListener tabClickListener = new MineTabClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bindViews();
		bindListeners();

		// 写入配置
		StorageConfig.preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		// 将版本号存入sharedperf
		int versionCode = ScreenUtil.getVersionCode(this);

		// commit writes synchronously on the main thread before the service starts.
		StorageConfig.preferences.edit().putInt("onceRow2014-09-25", versionCode)
				.commit();

		startService(new Intent(this, rowService.class));
		
		// 新建主界面显示Tab
		tabHost = getTabHost();
		// The tags "1" to "4" are the keys that setCurrentTabByTag uses below.
		tabHost.addTab(tabHost
				.newTabSpec("1")
				.setIndicator("1")
				.setContent(
						new Intent(this, MyDeceiveActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("2")
				.setIndicator("2")
				.setContent(
						new Intent(this, MessageActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("3")
				.setIndicator("3")
				.setContent(
						new Intent(this, DiscoverActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("4")
				.setIndicator("4")
				.setContent(
						new Intent(this, MoreActivity.class)));

		// 判断type 传值是否为空
		String type = getIntent().getStringExtra("type");
		DebugLog.print(type);
		// "4" opens More and "2" opens Messages; any other non-null value leaves the first tab
		// shown and checks no radio button, while a missing extra checks the first button.
		if (type != null ) {
			if("4".equals(type)){
				tabHost.setCurrentTabByTag("4");
				tabRadio.check(R.id.mainTabs_radio_more);
				myDeceiveRadio.setChecked(false);
				msgRadio.setChecked(false);
				deceiveMangerRadio.setChecked(false);
			}else if("2".equals(type)){
				tabHost.setCurrentTabByTag("2");
				tabRadio.check(R.id.mainTabs_radio_msg);
				myDeceiveRadio.setChecked(false);
				deceiveMangerRadio.setChecked(false);
				moreRadio.setChecked(false);
			}
			
		} else {
			tabRadio.check(R.id.mainTabs_radio_myDeceive);
		}
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		intent.getIntExtra("code", -1);
	}
}
