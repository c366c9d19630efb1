/*
 * Wraps an OverScroller. fling sets the start offset and bounds, and the view then posts this
 * task. Each run moves the picture by the change in offset and reposts itself until the scroller
 * stops.
 */
package com.fennovo.photoview;

import android.graphics.RectF;
import android.widget.OverScroller;

/**
 * Keeps a zoomed picture moving after a fling, slowing down, until it stops or meets an edge.
 * Positions are scroll offsets of the view over the picture.
 */
class FlingTask implements Runnable {

	final PhotoView view;
	private final OverScroller scroller;
	private int currentX;
	private int currentY;

	FlingTask(PhotoView view) {
		this.view = view;
		scroller = new OverScroller(view.getContext());
	}

	void fling(int velocityX, int velocityY) {
		RectF rect = view.getDisplayRect();
		if (rect == null) {
			return;
		}
		int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
		int viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
		int startX = Math.round(-rect.left);
		int startY = Math.round(-rect.top);
		// An axis where the picture fits keeps min equal to max, so it cannot move; for example, a
		// picture 800 wide in a 480 view gives 0..320.
		int minX = startX, maxX = startX, minY = startY, maxY = startY;
		if (viewWidth < rect.width()) {
			minX = 0;
			maxX = Math.round(rect.width() - viewWidth);
		}
		if (viewHeight < rect.height()) {
			minY = 0;
			maxY = Math.round(rect.height() - viewHeight);
		}
		currentX = startX;
		currentY = startY;
		// With both axes pinned no fling starts.
		if (minX != maxX || minY != maxY) {
			scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
		}
	}

	void cancel() {
		scroller.forceFinished(true);
	}

	@Override
	public void run() {
		if (scroller.isFinished()) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int newX = scroller.getCurrX();
			int newY = scroller.getCurrY();
			// The offset is minus the picture's left/top, so the picture moves by old minus new.
			view.translate(currentX - newX, currentY - newY);
			currentX = newX;
			currentY = newY;
			view.postOnAnimation(this);
		}
	}
}
