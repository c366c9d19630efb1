/*
 * Makes the inherited drag and fling logic follow one finger during multi-touch. Each event first
 * updates the active pointer id: it is set on down, cleared on up or cancel, and handed to another
 * finger when the active one lifts. The event then resolves that id to an index, and only after
 * that passes the event to the parent. The parent reads coordinates through the getters overridden
 * below.
 */
package com.fennovo.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

@TargetApi(5)
class MultiPointerDetector extends DragFlingDetector {
	private int activePointerId = -1;
	private int activePointerIndex = 0;

	public MultiPointerDetector(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = ev.getPointerId(0);
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				activePointerId = -1;
				break;

			case MotionEvent.ACTION_POINTER_UP:
				final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = ev.getPointerId(pointerIndex);

				if (pointerId == activePointerId) {
					// When the active finger lifts, index 1 takes over if it was at index 0,
					// otherwise index 0. lastX and lastY are reset to that finger so the next move
					// delta does not jump.
					final int newPointerIndex = (pointerIndex == 0 ? 1 : 0);
					activePointerId = ev.getPointerId(newPointerIndex);
					lastX = ev.getX(newPointerIndex);
					lastY = ev.getY(newPointerIndex);
				}

				break;
		}

		// The index is looked up on every event because a pointer's index can change between
		// events while its id stays fixed. With no active id, pointer id 0 is looked up instead.
		activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);

		return super.onTouchEvent(ev);
	}

	@Override
	float getEventX(MotionEvent ev) {
		// If reading at the stored index throws, the primary pointer's coordinate is used instead.
		try {
			return ev.getX(activePointerIndex);
		} catch (Exception e) {
			return ev.getX();
		}
	}

	@Override
	float getEventY(MotionEvent ev) {
		try {
			return ev.getY(activePointerIndex);
		} catch (Exception e) {
			return ev.getY();
		}
	}
}
