package com.fennovo.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.fennovo.config.StorageConfig;

import java.io.File;

public class ChoiceUtil {

	/**
	 * Top row of the head photo dialog (拍照): the camera writes its picture to
	 * HeadPhotoUtil.photoUri; the answer comes back as 5001.
	 */
	public static void handleFirstChoice(Activity activity) {
		File file = new File(StorageConfig.moncameraDir + "head_camera.jpg");
		file.getParentFile().mkdirs();
		HeadPhotoUtil.photoUri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, HeadPhotoUtil.photoUri);
		activity.startActivityForResult(intent, 5001);
	}

	/**
	 * Centre row (从相册选择): picks a picture; the answer comes back as 5002.
	 */
	public static void handleSecondChoice(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, 5002);
	}
}
