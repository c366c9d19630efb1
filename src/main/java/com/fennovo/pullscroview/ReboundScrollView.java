/*
 * A ScrollView whose first child can be pulled past the top or bottom edge and springs back on
 * release. onLayout stores the child's rest bounds. dispatchTouchEvent moves the child by half the
 * finger travel while a pull is allowed. Up or cancel puts it back at the stored bounds with a
 * short slide. The child is captured in onFinishInflate; without one, events go straight to
 * ScrollView.
 */
package com.fennovo.pullscroview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {
	// content的初始位置
	private Rect originalRect = new Rect();
	// 手指按下是初始Y坐标
	private float touchStartY;
	// 内容是否已被拖动
	private boolean pulled = false;
	private boolean startedAtTop = false;
	private boolean startedAtBottom = false;
	private View contentView;

	public ReboundScrollView(Context context) {
		super(context);
	}

	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean isAtTop() {
		// Also true when the content ends within the viewport, so short content counts as both at
		// top and at bottom.
		return (getScrollY() == 0 || contentView.getHeight() < this.getHeight() + getScrollY());
	}

	private boolean isAtBottom() {
		return (contentView.getHeight() <= this.getHeight() + getScrollY());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (contentView == null) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startedAtTop = isAtTop();
			startedAtBottom = isAtBottom();
			touchStartY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = (int) (ev.getY() - touchStartY);
			// A gesture that began away from both edges keeps moving its start point and
			// re-checking the edges on each move. A pull therefore starts only once scrolling
			// reaches an edge, and is measured from there.
			if((!startedAtTop && !startedAtBottom)){
				touchStartY = ev.getY();
				startedAtTop = isAtTop();
				startedAtBottom = isAtBottom();
			}else{
				boolean canPull = (startedAtTop && (deltaY > 0)) ||
						(startedAtBottom && (deltaY < 0)) ||
						(startedAtBottom && startedAtTop);
				if(canPull){
					//移动layout
					deltaY = (int)(deltaY*0.5f);
					contentView.layout(originalRect.left, originalRect.top+deltaY, originalRect.right, originalRect.bottom+deltaY);
					pulled = true;
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (pulled) {
				// 设置平移动画
				TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
				anim.setDuration(300);
				contentView.startAnimation(anim);
				// 移至初始位置
				contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
				startedAtTop = false;
				startedAtBottom = false;
				pulled = false;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 在此获取滚动布局子view,即我们需要滑动的内容view
	 */
	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0){
			contentView = getChildAt(0);
		}
	}

	/**
	 * 在此获取滚动布局子view的位置参数
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (contentView != null) {
			originalRect.set(contentView.getLeft(), contentView.getTop(),
							contentView.getRight(), contentView.getBottom());
		}
	}

}
