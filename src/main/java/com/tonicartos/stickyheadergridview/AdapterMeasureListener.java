/*
 * Copies each measured cell size into the adapter's shared defaultSize, which later image loads
 * read, so the last measurement wins.
 */
package com.tonicartos.stickyheadergridview;

class AdapterMeasureListener implements MeasureListener{
	
	final MediaGridAdapter adapter;
		
	AdapterMeasureListener(MediaGridAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onMeasured(int width, int height) {
		adapter.defaultSize.set(width, height);
	}

}
