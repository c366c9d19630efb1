package com.fennovo.photoview;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns touch events into drag and fling callbacks on the listener. Subclasses decide which
 * pointer is read by overriding getEventX and getEventY.
 */
class DragFlingDetector extends BaseGestureDetector {
	/**
	 * Minimum velocity to initiate a fling, as measured in pixels per second.
	 * 
	 * @see ViewConfiguration#getScaledMinimumFlingVelocity()
	 */
	final float minFlingVelocity;

	/**
	 * Distance a touch can wander before we think the user is dragging
	 * 
	 * @see ViewConfiguration#getScaledTouchSlop()
	 */
	final float touchSlop;

	/**
	 * Coordinates of last event.
	 */
	float lastX, lastY;

	private VelocityTracker velocityTracker;
	private boolean isDragging;

	public DragFlingDetector(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
	}

	@Override
	public boolean isScaling() {
		// Only detects drags events
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(ev);

				lastX = getEventX(ev);
				lastY = getEventY(ev);
				isDragging = false;
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				final float x = getEventX(ev), y = getEventY(ev);
				final float dx = x - lastX, dy = y - lastY;

				// Once the slop is crossed, isDragging stays true until the next ACTION_DOWN
				// resets it.
				if (!isDragging) {
					// Use Pythagoras to see if drag length is larger than
					// touch slop
					isDragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
				}

				if (isDragging) {
					listener.onDrag(dx, dy);
					// lastX and lastY only move while dragging, so before the slop is crossed dx
					// and dy measure the total wander from the down point.
					lastX = x;
					lastY = y;

					// The tracker is null after ACTION_CANCEL, or if a move arrives with no
					// preceding ACTION_DOWN.
					if (null != velocityTracker) {
						velocityTracker.addMovement(ev);
					}
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL: {
				// Recycle Velocity Tracker
				if (null != velocityTracker) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}

			case MotionEvent.ACTION_UP: {
				if (isDragging) {
					if (null != velocityTracker) {
						lastX = getEventX(ev);
						lastY = getEventY(ev);

						// Compute velocity in pixels per second
						velocityTracker.addMovement(ev);
						// 1000 gives pixels per second, the same unit as minFlingVelocity.
						velocityTracker.computeCurrentVelocity(1000);

						final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

						// If the velocity reaches the minimum fling velocity,
						// perform a fling
						if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
							// Velocities are passed negated. A finger moving right at 800 px/s
							// reports -800.
							listener.onFling(lastX, lastY, -vX, -vY);
						}
					}
				}

				// Recycle Velocity Tracker
				if (null != velocityTracker) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}
		}

		// Every event is reported as consumed.
		return true;
	}

	float getEventX(MotionEvent ev) {
		return ev.getX();
	}

	float getEventY(MotionEvent ev) {
		return ev.getY();
	}
}
