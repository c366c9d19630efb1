/*
 * Background job that decodes one bitmap for a path, sends it to the requester's Handler, then
 * caches it under that path.
 */
package com.tonicartos.stickyheadergridview;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import com.fennovo.config.StorageConfig;

import java.io.File;

class ImageLoadTask implements Runnable{
	
	final ImageLoader imageLoader;
	private final Handler handler;
	private final String path;
	private final Point size;
	
	ImageLoadTask(ImageLoader imageLoader, String path, Point size, Handler handler){
		this.imageLoader = imageLoader;
		this.path = path;
		this.size = size;
		this.handler = handler;
	}
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		Bitmap bitmap = null;
		// The match is case-sensitive, and any extension other than jpg, png or avi leaves bitmap
		// null.
		String extension = path.substring(path.lastIndexOf(".")+1);
		if("jpg".equals(extension) || "png".equals(extension)){
			// A null size passes 0, which turns off downsampling.
			bitmap = imageLoader.decodeSampledBitmap(path, size == null ? 0 : size.x, size == null ? 0 :size.y);
		}else if("avi".equals(extension)){
			// The thumbnail path is the final 17 characters of the video path with "avi" replaced
			// by "png", placed under StorageConfig.moncameraDir.
			String imagePath = StorageConfig.moncameraDir+"/"+(path.substring(path.length() - 17)).replace("avi", "png");
			File thumbnailFile = new File(imagePath);
			if(thumbnailFile.exists()){
				bitmap = imageLoader.decodeSampledBitmap( imagePath, size == null ? 0 :size.x, size == null ? 0 :size.y);
			}
		}
		// Exactly one message is sent per run, even with a null bitmap, so the callback always
		// fires.
		Message message = handler.obtainMessage();
		message.obj = bitmap;
		handler.sendMessage(message);
		imageLoader.addBitmapToMemCache(path, bitmap);
	}

}
