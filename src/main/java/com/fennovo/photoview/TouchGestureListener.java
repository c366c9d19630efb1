package com.fennovo.photoview;

/**
 * A callback used to propogate user gestures (translate/fling/scale) up to
 * Views
 */
public interface TouchGestureListener {
	/**
	 * Callback when the user fled the image using a fling gesture
	 * 
	 * @param startX
	 *            - where the gesture start
	 * @param startY
	 *            - where the gesture start
	 * @param velocityX
	 *            - speed of movement in the x axis in pixels per second
	 * @param velocityY
	 *            - speed of movement in the y axis in pixels per second
	 */
	void onFling(float startX, float startY, float velocityX, float velocityY);

	/**
	 * Callback when the user dragged the image at (dx, dy) in pixels.
	 * 
	 * @param dx
	 *            - change in x position by drag gesture
	 * @param dy
	 *            - change in y position by drag gesture
	 */
	void onDrag(float dx, float dy);

	/**
	 * Callback when the user scales the image around focal point (focusX,
	 * focusY) by scaleFactor
	 * 
	 * @param scaleFactor
	 *            - change in zoom level
	 * @param focusX
	 *            - focus of the scale gesture
	 * @param focusY
	 *            - focus of the scale gesture
	 */
	void onScale(float scaleFactor, float focusX, float focusY);
}
