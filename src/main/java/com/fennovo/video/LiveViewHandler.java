/*
 * Receives messages from the live-view timer tasks and other senders and applies them to
 * LiveViewActivity's views on the handler's own thread. The what code selects the branch: 3, 4, 6
 * and 8 call showConnectFailed, 5 reports a wrong password, 97 and 98 advance and finish the
 * connect percentage, 0 and 100 show and clear a snapshot, 99 shows the recording time and 22
 * shows traffic. The activity's static statusTimer and pollTimer are cancelled and set to null
 * here, which stops their ticks and lets null checks elsewhere see them as gone.
 */
package com.fennovo.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import widget.RefreshTask;
import widget.SoundPlayer;

import com.fennovo.R;
import com.fennovo.util.DebugLog;
import com.tutk.IOTC.AVIOCTRLDEFs;

class LiveViewHandler extends Handler {
	
	final LiveViewActivity activity;

	LiveViewHandler(LiveViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		Bundle data = message.getData();
		switch (message.what) {
		case 1://设备处于连接中状态
			DebugLog.logInfo("MYTAB", message.what + "设备处于连接中状态");
			if (activity.camera.isSessionConnected())
				activity.camera.isChannelConnected(activity.channel);
			break;
		case 2://设备处于连接完成状态
			DebugLog.print("MYTAB" + message.what + "设备处于连接完成状态");
			break;
		case 3://设备处于离线状态
			DebugLog.logInfo("MYTAB", message.what + "设备处于离线状态");
			activity.showConnectFailed();
			break;
		case 4://未知设备
			DebugLog.logInfo("MYTAB", message.what + "未知设备");
			activity.showConnectFailed();
			break;
		case 5://设备连接密码错误 
			if (activity.statusText != null) {
				activity.statusText.setText("设备密码错误");
			}
			// Setting statusTimer to null also makes any late 97 message change nothing, because
			// that branch checks statusTimer first.
			if (LiveViewActivity.statusTimer != null) {
				LiveViewActivity.statusTimer.cancel();
				LiveViewActivity.statusTimer = null;
			}
			activity.refreshIcon.setVisibility(View.GONE);
			activity.refreshIcon.clearAnimation();
			break;
		case 6:
			activity.showConnectFailed();
			break;
		case 8:
			activity.showConnectFailed();
			break;
		case 22: {
			// Only the label pair that matches the current orientation is written; the other pair
			// keeps its previous text.
			long elapsed = RefreshTask.getElapsed();
			Configuration config = activity.getBaseContext().getResources().getConfiguration();
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				activity.landscapeSpeedText.setText(RefreshTask.getSpeed() + " k/s");
				activity.landscapeTotalText.setText(TextFormatter.formatTraffic(elapsed));
			} else {
				activity.speedText.setText(RefreshTask.getSpeed() + " k/s");
				activity.totalText.setText(TextFormatter.formatTraffic(elapsed));
			}
			break;
		}
		case 23:
			// Hides both action bars and the quality popup together, then cancels pollTimer and
			// clears its static reference.
			if (LiveViewActivity.portraitActionBar.getVisibility() == View.VISIBLE) {
				LiveViewActivity.portraitActionBar.setVisibility(View.GONE);
			}
			if (LiveViewActivity.landscapeActionBar.getVisibility() == View.VISIBLE) {
				LiveViewActivity.landscapeActionBar.setVisibility(View.GONE);
			}
			if (activity.qualityPopup != null) {
				activity.qualityPopup.dismiss();
			}
			if (LiveViewActivity.pollTimer != null) {
				LiveViewActivity.pollTimer.cancel();
				LiveViewActivity.pollTimer = null;
			}
			break;
		case 100://清空抓拍图片
			// recycle frees the bitmap's pixels, so the reference is set to null at once and the
			// icon's image is cleared below as well.
			if (activity.lastSnapshot != null) {
				activity.lastSnapshot.recycle();
				activity.lastSnapshot = null;
				System.gc();
			}
			activity.snapshotIcon.setImageBitmap(null);
			activity.snapshotIcon.setVisibility(View.GONE);
			break;
		case 97: {
			// advance the progress percentage shown while connecting
			int nextProgress = (int) (Math.random() * LiveViewActivity.connectProgress + 10);
			// nextProgress falls in the range [10, connectProgress + 10): from 0 it is always 10;
			// from 40, a random value of 0.9 gives 46 and is taken, while 0.5 gives 30 and is
			// ignored.
			if (nextProgress > LiveViewActivity.connectProgress) {
				// Once progress reaches 90, the next rise stops statusTimer and shows 95%; below
				// 90, a new value is stored only while statusTimer is non-null.
				if (LiveViewActivity.connectProgress >= 90) {
					if (LiveViewActivity.statusTimer != null) {
						LiveViewActivity.statusTimer.cancel();
						LiveViewActivity.statusTimer = null;
						activity.statusText.setText("95%");
					}
				} else if (LiveViewActivity.statusTimer != null) {
					LiveViewActivity.connectProgress = nextProgress;
					activity.statusText.setText(LiveViewActivity.connectProgress + "%");
				}
			}
			break;
		}
		case 0:
			try {
				if (activity.delayTimer != null) {
					// Any running delay timer is cancelled before startDelayTimer, so only one is
					// pending; the snapshot stays visible until a 100 message clears it.
					activity.delayTimer.cancel();
				}
				activity.startDelayTimer();
				activity.snapshotIcon.setVisibility(View.VISIBLE);
				activity.snapshotIcon.setImageBitmap(activity.lastSnapshot);
				SoundPlayer.play(activity.getBaseContext(), R.raw.paizhao);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
		case 98:
			if (LiveViewActivity.statusTimer != null) {
				LiveViewActivity.statusTimer.cancel();
				LiveViewActivity.statusTimer = null;
			}
			activity.refreshIcon.setVisibility(View.GONE);
			activity.refreshIcon.clearAnimation();
			activity.statusText.setVisibility(View.GONE);
			// Resetting to 0 makes a later connection attempt count up from the start again.
			LiveViewActivity.connectProgress = 0;
			activity.statusText.setText(LiveViewActivity.connectProgress + "%");
			activity.showActiveIcons();
			break;
		case 99:
			// recordedSeconds is converted to milliseconds for formatDuration; for example, 75
			// seconds is passed as 75000.
			activity.recordTimeText.setText(TextFormatter.formatDuration(activity.recordedSeconds * 1000L));
			break;
		case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSTREAMCTRL_RESP: {
			// the status byte is read but not used
			byte state = data.getByteArray("data")[4];
			break;
		}
		default:
			break;
		}
	}
	
}
