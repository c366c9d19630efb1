/*
 * Loads an image file as a bitmap sized around a 200-pixel threshold, then re-encodes it as JPEG
 * until it is at most 150 KB. loadScaledBitmap reads only the bounds first, then either subsamples
 * a large image during decoding or scales a small one with a matrix, and hands the result to
 * compressToLimit.
 */
package com.fennovo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtil {

	/**
	 * 将图片的大小压缩到期望的范围内
	 * 
	 * @param bitmap
	 *            待压缩的位图图像
	 */
	private static Bitmap compressToLimit(Bitmap bitmap) {
		// A null bitmap is returned unchanged, so a failed load in loadScaledBitmap stays null.
		if (bitmap != null) {
			ByteArrayOutputStream bytearrayOutputStream = new ByteArrayOutputStream();
			// 质量压缩
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					bytearrayOutputStream);
			int quality = 80;
			int maximumFileSize = 150; // 最大的文件大小，单位为K

			// Kilobytes are counted with integer division, so 153,599 bytes (149 KB) already pass.
			// Each pass re-encodes the original bitmap at 80, then 70, then 60 quality, and so on.
			while (bytearrayOutputStream.toByteArray().length / 1024 > maximumFileSize) {
				bytearrayOutputStream.reset();
				// 按quality压缩，把压缩后的数据存放到输出流中
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality,
						bytearrayOutputStream);
				quality -= 10; // 每次降低10的质量
			}

			// 把压缩后的数据存放到ByteArrayInputStream中
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					bytearrayOutputStream.toByteArray());
			// The returned bitmap is a new decode of the JPEG bytes, not the bitmap that was
			// passed in.
			bitmap = BitmapFactory.decodeStream(byteArrayInputStream, null,
					null);
		}

		return bitmap;
	}

	/**
	 * 从本地文件中加载图片数据，并且按照默认大小进行缩放后返回位图图像
	 * 
	 * @param filePath
	 *            本地存储卡上的文件路径
	 * @return 返回得到的按照默认大小缩放后的位图图像
	 */
	public static Bitmap loadScaledBitmap(String filePath) {
		float defaultScale = 1.5f; // 默认放大比例
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels. An
		// unreadable file leaves them negative, and the check below then returns null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options); // 此时返回bm为空
		options.inJustDecodeBounds = false;
		// 计算缩放比
		int w = options.outWidth;
		int h = options.outHeight;

		float hh = 200f;// 这里设置高度为200f
		float ww = 200f;// 这里设置宽度为200f

		if (w < 0 || h < 0) {
			return null;
		}

		// Subsampling applies only when both sides exceed 200. For a 1200x800 image, w > h, so the
		// size is 800/200 = 4 and the decode comes out at 300x200.
		if (w > ww && h > hh) {
			// 缩放比由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
			int sampleSize;
			if (w > h) {
				sampleSize = (int) (options.outHeight / ww);
			} else {
				sampleSize = (int) (options.outWidth / hh);
			}

			// 设置采样率，来缩小图片
			options.inSampleSize = sampleSize;
			// 设置位图图像支持在系统内部清除的资源缓存
			options.inPurgeable = true;
			// 设置位图图像支持有系统在内存不足的时候清除
			options.inInputShareable = true;
			bitmap = BitmapFactory.decodeFile(filePath, options);
		} else {
			// 计算缩放比例
			Matrix m = new Matrix();
			float sx;
			float sy;
			if (w < ww && h < hh) {
				// Scales the height to 250: a height of 100 gives 2.5, and 150 gives about 1.67.
				sy = sx = 250f / h;
			} else if (w > h) {
				// Here only one side is over 200. For 300x150, sx is 1.5 because 300 < 600, and sy
				// is 250/150 ≈ 1.67, so the output is 450x250.
				sx = w < 600 ? defaultScale : 1.0f;
				sy = 250f / h;
			} else {
				sx = 250f / w;
				sy = h < 600 ? defaultScale : 1.0f;
			}
			m.postScale(sx, sy); // 长和宽放大缩小的比例
			// The file is decoded in full here because the bounds pass produced no pixels. A null
			// result or zero width gives a null bitmap, and compressToLimit passes that through.
			if (BitmapFactory.decodeFile(filePath) == null
					|| BitmapFactory.decodeFile(filePath).getWidth() <= 0) {
				bitmap = null;
			} else {
				// 生成缩放后的bitmap
				bitmap = Bitmap.createBitmap(
						BitmapFactory.decodeFile(filePath), 0, 0, w, h, m,
						true);
			}
		}

		// 将图片再压缩到指定大小
		return compressToLimit(bitmap);
	}

}
