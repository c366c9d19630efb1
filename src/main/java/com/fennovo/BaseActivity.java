/*
 * Registers each screen that extends this class in the application-wide activity stack when it is
 * created, and removes it when it is destroyed, so that MyApplication can finish them all
 * together.
 */
package com.fennovo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		 MyApplication.getInstance().removeActivity(this);
	}
	
	

}
