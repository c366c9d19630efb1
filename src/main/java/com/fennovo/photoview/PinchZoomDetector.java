/*
 * Adds pinch scaling on top of the multi-pointer drag and fling chain. Every event goes to the
 * platform ScaleGestureDetector first and then down the drag chain. isScaling reports whether that
 * detector has a pinch in progress.
 */
package com.fennovo.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
class PinchZoomDetector extends MultiPointerDetector {
	/**
	 * Listener for the scale detector
	 */
	private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);

	private final ScaleGestureDetector scaleDetector;

	public PinchZoomDetector(Context context) {
		super(context);

		// Create our Scale Detector
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	@Override
	public boolean isScaling() {
		return scaleDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
