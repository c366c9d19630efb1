/*
 * Handler tied to the thread that created it. It passes each message's bitmap, together with the
 * path fixed at construction, to the LoadCallback on that thread.
 */
package com.tonicartos.stickyheadergridview;

import android.graphics.Bitmap;
import android.os.Message;

class ImageResultHandler extends android.os.Handler{
	
    private final LoadCallback callback;
    private final String path;
    final ImageLoader imageLoader;
    
	ImageResultHandler(ImageLoader imageLoader, LoadCallback callback, String path){
		super();
		this.imageLoader = imageLoader;
		this.callback = callback;
		this.path = path;
    }

    /** {@inheritDoc} */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        callback.onImageLoaded((Bitmap)message.obj, path);
    }
}
