package com.fennovo.photoview;

import android.view.MotionEvent;

/**
 * Root of the touch detectors: each reads the touch events it is given and reports drags, flings
 * and scales to its listener.
 */
abstract class BaseGestureDetector {

	TouchGestureListener listener;

	public abstract boolean onTouchEvent(MotionEvent ev);

	public abstract boolean isScaling();

	public void setOnGestureListener(TouchGestureListener listener) {
		this.listener = listener;
	}
}
