/*
 * Relays each pinch step from an Android ScaleGestureDetector to the listener held by a
 * PinchZoomDetector, passing the step's scale factor and focus point; a gesture is always accepted
 * at its start, and its end does nothing.
 */
package com.fennovo.photoview;

import android.view.ScaleGestureDetector;

/**
 * Hands the pinch of PinchZoomDetector's ScaleGestureDetector on to the detector's listener.
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

	final PinchZoomDetector detector;

	ScaleListener(PinchZoomDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onScale(ScaleGestureDetector scaleDetector) {
		float scaleFactor = scaleDetector.getScaleFactor();
		// A NaN or infinite factor is dropped and false returned, which tells the detector the
		// step was not handled, so its movement keeps accumulating into the next factor.
		if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
			return false;
		}
		detector.listener.onScale(scaleFactor, scaleDetector.getFocusX(), scaleDetector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector scaleDetector) {
	}
}
