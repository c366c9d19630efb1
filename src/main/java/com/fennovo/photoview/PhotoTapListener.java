package com.fennovo.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A single tap is the view's click; a double tap steps the zoom.
 */
class PhotoTapListener extends GestureDetector.SimpleOnGestureListener {

	final PhotoView view;

	PhotoTapListener(PhotoView view) {
		this.view = view;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return view.performClick();
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		view.stepZoom(e.getX(), e.getY());
		return true;
	}
}
