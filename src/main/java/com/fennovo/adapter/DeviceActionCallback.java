/*
 * Contract that DeviceAdapter's dialog listeners call to hand switch toggling and row refresh back
 * to the host screen, keyed by list position.
 */
package com.fennovo.adapter;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fennovo.reponse.Device;

public interface DeviceActionCallback {

	void toggleSwitch(ImageView remindView, Dialog dialog, Device deviceInfo,
                      ImageView switchView, ProgressBar switchProgress, int position);

	void refreshDevice(ProgressBar progressBar, int position);
}
