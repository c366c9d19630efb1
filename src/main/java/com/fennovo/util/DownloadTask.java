/*
 * Runs on a background thread to download the update package to UpdateManager's save path, posting
 * progress and finish messages to the manager's handler as it goes.
 */
package com.fennovo.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {
	final UpdateManager updater;

	DownloadTask(UpdateManager updater) {
		this.updater = updater;
	}

	public void run() {
		try {
			// 创建连接
			URL url = new URL(updater.apkUrl);
			// The connection opens here, so a network failure surfaces as an IOException in the
			// catch below.
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			// 获取文件大小
			int length = conn.getContentLength();
			// 创建输入流
			InputStream is = conn.getInputStream();

			// mkdir creates only the last directory level, so the parent storage directory must
			// already exist.
			File file = new File(UpdateManager.savePath);
			// 判断文件目录是否存在
			if (!file.exists()) {
				file.mkdir();
			}
			File apkFile = new File(UpdateManager.saveFileName);
			FileOutputStream fos = new FileOutputStream(apkFile);
			int count = 0;
			// 缓存
			byte buf[] = new byte[1024];
			// 写入到文件中
			do {
				int numread = is.read(buf);
				// read returns -1 at end of stream; the max keeps that from lowering the count.
				count += Math.max(numread, 0);
				// 计算进度条位置
				updater.progress = (int) (((float) count / length) * 100);
				// 更新进度
				updater.mHandler.sendEmptyMessage(UpdateManager.DOWNLOAD);
				// The last progress message goes out before the finish message, so the bar updates
				// first and installApk runs after.
				if (numread <= 0) {
					// 下载完成
					updater.mHandler.sendEmptyMessage(UpdateManager.DOWNLOAD_FINISH);
					break;
				}
				// 写入文件
				fos.write(buf, 0, numread);
			} while (!updater.cancelUpdate);// 点击取消就停止下载.
			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
