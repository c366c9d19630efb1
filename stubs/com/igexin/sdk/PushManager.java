/*
 * Stand-in for the push SDK's PushManager (the SDK is not available here): a client id made once
 * and kept in the app's preferences ("push" file), and the push on/off state kept there too.
 * No push service runs.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

	private static PushManager instance;

	public static synchronized PushManager getInstance() {
		if (instance == null)
			instance = new PushManager();
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("push", Context.MODE_PRIVATE);
	}

	/** Makes the client id on the first start. */
	public void initialize(Context context) {
		getClientid(context);
	}

	public synchronized String getClientid(Context context) {
		String id = prefs(context).getString("clientid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs(context).edit().putString("clientid", id).commit();
		}
		return id;
	}

	public void turnOnPush(Context context) {
		prefs(context).edit().putBoolean("on", true).commit();
	}

	public void turnOffPush(Context context) {
		prefs(context).edit().putBoolean("on", false).commit();
	}
}
