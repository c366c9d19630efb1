/*
 * Drives an in-app update: a notice dialog offers the download, a progress dialog shows a bar and
 * starts DownloadTask on a new thread, and ProgressHandler brings progress and the finish message
 * back to update the bar and call installApk. The download thread and the handler share progress,
 * progressBar, cancelUpdate and mHandler, which are package-private for that reason.
 */
package com.fennovo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.fennovo.R;

import java.io.File;

public class UpdateManager {
	/* 下载中 */
	static final int DOWNLOAD = 1;
	/* 下载结束 */
	static final int DOWNLOAD_FINISH = 2;
	/* 返回的安装包url */
	String apkUrl;
	/* 下载包安装路径 */
	static final String savePath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/sleepless/";
	static final String saveFileName = savePath + "sleepless.apk";
	/* 下载进度条与下载对话框 */
	ProgressBar progressBar;
	private Dialog downloadDialog;

	/* 下载进度 */
	int progress;
	private Thread downloadThread;
	private String updateMsg = "有最新的软件包哦，亲快下载吧~";
	private Dialog noticeDialog;
	private Activity activity;
	/* 是否取消下载 */
	boolean cancelUpdate = false;
	/**
	 * Created with this manager's field initializers, so the handler uses the looper of the thread
	 * that constructs UpdateManager.
	 */
	Handler mHandler = new ProgressHandler(this);

	public UpdateManager(Activity activity, String apkUrl) {
		this.activity = activity;
		this.apkUrl = apkUrl;
	}

	/**
	 * 检测软件更新
	 */
	public void checkUpdate() {
		// Only shows the notice; no version check happens here.
		showNoticeDialog();
	}

	/**
	 * 显示软件更新对话框
	 */
	private void showNoticeDialog() {
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("软件版本更新");
		builder.setMessage(updateMsg);
		// 更新
		builder.setPositiveButton("下载", new StartDownloadListener(this));
		// 稍后更新
		builder.setNegativeButton("以后再说", new DismissOnClickListener(this));
		noticeDialog = builder.create();
		noticeDialog.show();
	}

	/**
	 * 显示软件下载对话框
	 */
	final void showProgressDialog() {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("软件版本更新");
		LayoutInflater factory = LayoutInflater.from(activity);
		final View view = factory.inflate(R.layout.upload_progess, null);
		// progressBar must be set before startDownload, because the handler writes to it on the
		// first progress message.
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		builder.setView(view);
		// 取消更新
		builder.setNegativeButton("取消", new DismissAndFlagListener(this));
		downloadDialog = builder.create();
		downloadDialog.show();
		// 下载文件
		startDownload();
	}

	/**
	 * One DownloadTask is shared by every download thread this manager starts.
	 */
	private Runnable downloadTask = new DownloadTask(this);

	private void startDownload() {
		// A new thread is made on each call, so calling this twice runs two downloads into the
		// same file.
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	/**
	 * 安装APK文件
	 */
	final void installApk() {
		File apkfile = new File(saveFileName);
		// Returns without any message when the file is missing, for example after a failed
		// download.
		if (!apkfile.exists()) {
			return;
		}
		// 通过Intent安装APK文件
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the saved package through a file URI with the package-archive MIME type, leaving
		// the install to the system.
		intent.setDataAndType(
				Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
}
