/*
 * Process-wide singleton that loads bitmaps off the UI thread and keeps them in an LRU memory
 * cache keyed by file path. loadBitmap answers from the cache at once. On a miss it returns null
 * and queues an ImageLoadTask, which decodes a downsampled bitmap, posts it through an
 * ImageResultHandler to the caller's thread and then stores it in the cache.
 */
package com.tonicartos.stickyheadergridview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	
	private static final String TAG = ImageLoader.class.getSimpleName();
	private Context context;
	/**
	 * A single worker thread decodes one file at a time, in the order requests arrive.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(1);
	private static ImageLoader INSTANCE = new ImageLoader();
	private static LruCache<String, Bitmap> memCache;
	
	private ImageLoader(){
		// The cap is a quarter of the heap limit in bytes: a 64 MiB heap gives a 16 MiB cache.
		// Math.min keeps the long within int range before the cast.
		final int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
		final int cacheSize = maxMemory / 4;

		memCache = new LruCache<String, Bitmap>(cacheSize) {
			@SuppressLint("NewApi") @Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The cache size will be measured in bytes rather than number
				// of items.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
					// Both branches count bytes, so evictions follow memory use rather than the
					// number of entries.
					return bitmap.getByteCount();
				} else {
					return bitmap.getRowBytes() * bitmap.getHeight();
				}
			}

		};
	}
	
    // Both ratios are taken against the requested width.
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // A zero request, such as the adapter's size before any cell is measured, decodes at full
        // resolution.
        if(reqWidth == 0 || reqWidth == 0){
            return 1;
        }

        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;
        // Example: a 1000x800 image with a requested width of 200 gives ratios 5 and 4, so the
        // smaller value, 4, is used.
        if (width > reqWidth || height > reqWidth) {
            final int widthRatio = Math.round((float)width / reqWidth);
            final int heightRatio = Math.round((float)height / reqWidth);
            inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }
    
	private Bitmap getBitmapFromMemCache(String key) {
		Bitmap bitmap =  memCache.get(key);
		if (bitmap != null) {
			Log.i(TAG, "get image for MemCache " + ", path = " + key);
		}
		return bitmap;
	}
	
	Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions into outWidth and outHeight. The second pass
		// decodes the pixels at the chosen sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		Log.e(TAG, "get Iamge form file," + "  path = " + filePath);
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Each call replaces the stored context with the latest caller's application context, so no
	 * activity is kept.
	 */
	public static ImageLoader getInstance(Context context){
		INSTANCE.context = context.getApplicationContext();
		return INSTANCE;
	}
	
	final void addBitmapToMemCache(String key, Bitmap bitmap) {
		// Null results are not stored, so a failed decode is tried again on the next request.
		if (getBitmapFromMemCache(key) == null && bitmap != null) {
			memCache.put(key, bitmap);
		}
	}
	
	public Bitmap loadBitmap(String file, Point size, LoadCallback callback){
		Bitmap bitmap = getBitmapFromMemCache(file);
		// The handler binds to the calling thread's looper, so loadBitmap must be called from a
		// looper thread such as the UI thread.
		final Handler handler = new ImageResultHandler(this, callback, file);
		// Repeated misses for the same path each queue their own task, and the cache keeps the
		// first result.
		if(bitmap == null)
			executor.execute(new ImageLoadTask(this,file, size, handler));
		return bitmap;
	}
}
