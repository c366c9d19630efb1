/*
 * Switches MineActivity's tab host among the tabs tagged "1" to "4" when one of the four tab
 * layouts is tapped, and keeps the radio buttons showing only the chosen tab.
 */
package com.fennovo.activity;

import android.view.View;

import com.fennovo.R;

class MineTabClickListener implements View.OnClickListener {

	final MineActivity activity;

	MineTabClickListener(MineActivity mine) {
		this.activity = mine;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Besides calling tabRadio.check, each branch unchecks the other three buttons itself.
		// Adding a tab means updating every branch and keeping its tag, radio id and unchecked set
		// consistent.
		case R.id.mainTabs_radio_myDeceive_layout:
			this.activity.tabHost.setCurrentTabByTag("1");
			this.activity.tabRadio.check(R.id.mainTabs_radio_myDeceive);
			this.activity.msgRadio.setChecked(false);
			this.activity.deceiveMangerRadio.setChecked(false);
			this.activity.moreRadio.setChecked(false);
			break;
		case R.id.mainTabs_radio_msg_layout:
			this.activity.tabHost.setCurrentTabByTag("2");
			this.activity.tabRadio.check(R.id.mainTabs_radio_msg);
			this.activity.myDeceiveRadio.setChecked(false);
			this.activity.deceiveMangerRadio.setChecked(false);
			this.activity.moreRadio.setChecked(false);
			break;
		case R.id.mainTabs_radio_deceiveManger_layout:
			this.activity.tabHost.setCurrentTabByTag("3");
			this.activity.tabRadio.check(R.id.mainTabs_radio_deceiveManger);
			this.activity.moreRadio.setChecked(false);
			this.activity.msgRadio.setChecked(false);
			this.activity.myDeceiveRadio.setChecked(false);
			break;
		case R.id.mainTabs_radio_more_layout:
			this.activity.tabHost.setCurrentTabByTag("4");
			this.activity.tabRadio.check(R.id.mainTabs_radio_more);
			this.activity.myDeceiveRadio.setChecked(false);
			this.activity.msgRadio.setChecked(false);
			this.activity.deceiveMangerRadio.setChecked(false);
			break;
		}
	}
}
