/*
 * Result callback for SetWifiTwoActivity. A result closes the activity; a cancel opens the system
 * Wi-Fi settings and leaves the activity open.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.provider.Settings;

import com.fennovo.util.ResultCallback;

/**
 *	连接Wifi结果回调接口
 */
class WifiResultCallback implements ResultCallback {
    final SetWifiTwoActivity owner;

    WifiResultCallback(SetWifiTwoActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onResult(Object result) {
        owner.finish();
    }

    @Override
    public void onCancel() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        owner.startActivity(intent);
    }
}
