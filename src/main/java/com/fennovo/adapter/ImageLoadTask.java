/*
 * Loads a scaled bitmap from a file path off the main thread through BitmapUtil and shows it in
 * one of two target views, falling back to no_pic_bg when loading yields null.
 */
package com.fennovo.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.fennovo.R;
import com.fennovo.photoview.PhotoView;
import com.fennovo.util.BitmapUtil;

/**
 * 加载图片
 */
class ImageLoadTask extends AsyncTask {
	final PhotoPagerAdapter adapter;
	private ImageView imageView;
	private PhotoView photoView;
	private String path;

	public ImageLoadTask(PhotoPagerAdapter adapter, PhotoView photoView, ImageView imageView, String path) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.photoView = photoView;
		this.path = path;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The execute arguments are cast and then ignored; loadBitmap reads the path given to the
		// constructor.
		return this.loadBitmap((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showBitmap((Bitmap) result);
	}

	protected Bitmap loadBitmap(String... strings) {
		return BitmapUtil.loadScaledBitmap(path);
	}

	protected void showBitmap(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		// imageView takes priority when set; PhotoPagerAdapter passes a null imageView for
		// pictures, so they land in photoView, and a null photoView for video thumbnails.
		if (imageView == null) {
			if (bitmap == null) {
				photoView.setImageResource(R.drawable.no_pic_bg);
			} else {
				photoView.setImageBitmap(bitmap);
			}
		} else {
			if (bitmap == null) {
				imageView.setImageResource(R.drawable.no_pic_bg);
			} else {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

}
