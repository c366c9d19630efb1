/*
 * Handles a tap on one of the quality labels. The tapped text is copied to both quality labels,
 * the popup is dismissed and the text is mapped to a stream type. Only when that type differs from
 * the current one and a camera exists does it send a stream-control request, stop the picture and
 * schedule RestartStreamTask 200 ms later.
 */
package com.fennovo.video;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq;

class QualityClickListener implements View.OnClickListener {
	
	final LiveViewActivity activity;

	QualityClickListener(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		TextView quality = (TextView) view;
		String text = quality.getText().toString();
		LiveViewActivity.qualityText.setText(text);
		activity.landscapeQualityText.setText(text);
		activity.qualityPopup.dismiss();
		// Text that matches none of the three labels falls back to 4.
		int qualityType = 4;
		if ("超清".equals(text)) {
			qualityType = 1;
		} else if ("高清".equals(text)) {
			qualityType = 3;
		} else if ("标清".equals(text)) {
			qualityType = 4;
		}
		if ((activity.qualityType != qualityType) && (activity.camera != null)) {
			activity.qualityType = qualityType;
			activity.camera.sendIOCtrl(0, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ, SMsgAVIoctrlSetStreamCtrlReq.parseContent(activity.channel, (byte) qualityType));
			if (activity.monitorView != null)
				activity.monitorView.deattachCamera();
			activity.camera.stopShow(activity.channel);
			new Handler().postDelayed(new RestartStreamTask(this), 200L);
		}
	}
}
