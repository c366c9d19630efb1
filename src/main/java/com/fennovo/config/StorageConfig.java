/*
 * Static storage settings: a MonCamera folder path under external storage, computed at class load,
 * and a preferences slot.
 */
package com.fennovo.config;

import android.content.SharedPreferences;
import android.os.Environment;

public class StorageConfig {
	
	public static String moncameraDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MonCamera/";
	public static SharedPreferences preferences;

}
