/*
 * Delivers asynchronously loaded bitmaps to whichever grid cell currently carries the requested
 * path as its tag.
 */
package com.tonicartos.stickyheadergridview;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AdapterImageCallback implements LoadCallback{
	
	final MediaGridAdapter adapter;
		
	AdapterImageCallback(MediaGridAdapter adapter){
		this.adapter = adapter;
	}

    /** {@inheritDoc} */
	@Override
    public void onImageLoaded(Bitmap bitmap, String path) {
        // A cell recycled for another path has a new tag, so a late result finds no view and is
        // dropped. A null bitmap leaves the placeholder in place.
        ImageView image = (ImageView)adapter.gridView.findViewWithTag(path);
        if(bitmap != null){
            if(image != null){
                image.setImageBitmap(bitmap);
            }
        }
    }

}
