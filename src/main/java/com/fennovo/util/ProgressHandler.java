/*
 * Receives UpdateManager's download messages on the thread the handler was created on, moving the
 * progress bar and starting install when the download ends.
 */
package com.fennovo.util;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler{
	final UpdateManager updater;

	ProgressHandler(UpdateManager updater) {
		this.updater = updater;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			// 正在下载
		case UpdateManager.DOWNLOAD:
			// 设置进度条位置
			updater.progressBar.setProgress(updater.progress);
			break;
		case UpdateManager.DOWNLOAD_FINISH:
			// 安装文件
			updater.installApk();
			break;
		default:
			break;
		}
	}
}
