package com.fennovo.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * An ImageView that fits its picture into the view and lets the user zoom it (pinch, or double
 * tap to step through MID_SCALE and MAX_SCALE and back), drag it while zoomed and fling it.
 * Touches go through PinchZoomDetector (on MultiPointerDetector and DragFlingDetector). While the
 * picture can still move the parent may not take the touch; at an edge it may, so a pager turns
 * the page.
 */
public class PhotoView extends ImageView implements TouchGestureListener {

	static final float MIN_SCALE = 1.0f;
	static final float MID_SCALE = 1.75f;
	static final float MAX_SCALE = 3.0f;

	/** Fits the picture into the view. */
	private Matrix baseMatrix;
	/** The user's zoom and drag on top of baseMatrix. */
	private Matrix suppMatrix;
	private Matrix drawMatrix;
	private RectF displayRect;
	private float[] values;
	private BaseGestureDetector scaleDragDetector;
	private GestureDetector tapDetector;
	private FlingTask flingTask;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		baseMatrix = new Matrix();
		suppMatrix = new Matrix();
		drawMatrix = new Matrix();
		displayRect = new RectF();
		values = new float[9];
		super.setScaleType(ScaleType.MATRIX);
		scaleDragDetector = new PinchZoomDetector(context);
		scaleDragDetector.setOnGestureListener(this);
		tapDetector = new GestureDetector(context, new PhotoTapListener(this));
		updateBaseMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateBaseMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		updateBaseMatrix();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		updateBaseMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getDrawable() == null) {
			return super.onTouchEvent(ev);
		}
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			cancelFling();
		}
		tapDetector.onTouchEvent(ev);
		scaleDragDetector.onTouchEvent(ev);
		return true;
	}

	/** The current zoom, 1 when the picture just fits. */
	public float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Zooms to scale (clamped to MIN_SCALE..MAX_SCALE) about the point (focusX, focusY). */
	public void zoomTo(float scale, float focusX, float focusY) {
		scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
		float factor = scale / getScale();
		suppMatrix.postScale(factor, factor, focusX, focusY);
		applyMatrix();
	}

	@Override
	public void onDrag(float dx, float dy) {
		if (scaleDragDetector.isScaling()) {
			return;
		}
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
		RectF rect = getDisplayRect();
		ViewParent parent = getParent();
		if (parent != null && rect != null) {
			boolean atEdge = getScale() <= MIN_SCALE
					|| (dx > 0 && rect.left >= -0.5f)
					|| (dx < 0 && rect.right <= getWidth() + 0.5f);
			if (atEdge) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		cancelFling();
		flingTask = new FlingTask(this);
		flingTask.fling((int) velocityX, (int) velocityY);
		post(flingTask);
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = getScale();
		if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE || scaleFactor > 1f)) {
			zoomTo(scale * scaleFactor, focusX, focusY);
		}
	}

	/** Double tap: MIN to MID to MAX, then back to MIN. */
	void stepZoom(float x, float y) {
		float scale = getScale();
		if (scale < MID_SCALE) {
			zoomTo(MID_SCALE, x, y);
		} else if (scale < MAX_SCALE) {
			zoomTo(MAX_SCALE, x, y);
		} else {
			zoomTo(MIN_SCALE, x, y);
		}
	}

	/** Moves the picture by (dx, dy) within its bounds; used by the fling. */
	void translate(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	/** Where the picture is drawn in view coordinates, or null without a sized picture. */
	RectF getDisplayRect() {
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return null;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.mapRect(displayRect);
		return displayRect;
	}

	private void cancelFling() {
		if (flingTask != null) {
			flingTask.cancel();
			removeCallbacks(flingTask);
			flingTask = null;
		}
	}

	private void updateBaseMatrix() {
		// Called from ImageView's constructor too, before the matrices exist.
		if (baseMatrix == null) {
			return;
		}
		cancelFling();
		baseMatrix.reset();
		suppMatrix.reset();
		Drawable drawable = getDrawable();
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
				&& viewWidth > 0 && viewHeight > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
					new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	/** Keeps the picture in the view (centred where it is smaller), then shows it. */
	private void applyMatrix() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			float dx = 0, dy = 0;
			int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			if (rect.height() <= viewHeight) {
				dy = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < viewHeight) {
				dy = viewHeight - rect.bottom;
			}
			if (rect.width() <= viewWidth) {
				dx = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < viewWidth) {
				dx = viewWidth - rect.right;
			}
			suppMatrix.postTranslate(dx, dy);
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}
}
