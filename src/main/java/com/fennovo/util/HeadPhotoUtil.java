package com.fennovo.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.fennovo.config.StorageConfig;

import java.io.File;

public class HeadPhotoUtil {

	/**
	 * The cropped head photo; AccountActivity shows it on every start.
	 */
	public static String photoPath = StorageConfig.moncameraDir + "head_photo.jpg";
	/**
	 * Where the camera writes the picture it takes; set by ChoiceUtil before the camera starts.
	 */
	public static Uri photoUri;

	/**
	 * 裁剪图片：1:1 裁剪后写入 photoPath，结果以请求码 5003 返回
	 */
	public static void cropPhoto(Activity activity, Uri uri) {
		File file = new File(photoPath);
		file.getParentFile().mkdirs();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, 5003);
	}
}
