/*
 * Receives a loaded bitmap, possibly null, together with the requested path.
 */
package com.tonicartos.stickyheadergridview;

import android.graphics.Bitmap;

public interface LoadCallback{
    void onImageLoaded(Bitmap bitmap, String path);
}
