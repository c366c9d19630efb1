/*
 * Stand-in for the Wi-Fi smart-connection library ElianNative (its native part is not available
 * here): it loads, starts and stops with success (0) and sends nothing; a device learns the Wi-Fi
 * through the app's other set-up paths.
 */
package com.mediatek.elian;

import android.util.Log;

public class ElianNative {

	/** Loads the library: always there. */
	public static boolean LoadLib() {
		return true;
	}

	public int InitSmartConnection(String target, int sendV1, int sendV4) {
		return 0;
	}

	public int StartSmartConnection(String ssid, String password, String custom, byte authMode) {
		Log.i("ElianNative", "smart connection for " + ssid + " (auth " + authMode + "), nothing sent");
		return 0;
	}

	public int StopSmartConnection() {
		return 0;
	}
}
