/*
 * Scales a banner bitmap so its width fills the screen width minus a margin given in dip, with the
 * same ratio on both axes, and crops it to a 16:9 strip.
 */
package com.fennovo.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Display;
import android.view.WindowManager;

public class BannerBitmapUtil {

	public static Bitmap scaleToScreen(Activity context, Bitmap banner,
			int bannerMargin) {
		WindowManager manager = context.getWindowManager();
		Display display = manager.getDefaultDisplay();
		Matrix matrix = new Matrix();
		float scaleRatio = ((float) (display.getWidth() - DensityUtil
				.dipToPx(context, bannerMargin))) / banner.getWidth();
		matrix.postScale(scaleRatio, scaleRatio);
		// The source rectangle is the full width by width*9/16 rows, so a 640-wide banner must be
		// at least 360 pixels tall or createBitmap throws IllegalArgumentException.
		return Bitmap.createBitmap(banner, 0, 0, banner.getWidth(),
				banner.getWidth() * 9 / 16, matrix, true);
	}
}
