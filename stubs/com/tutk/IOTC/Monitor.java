/*
 * Stand-in for the camera vendor's P2P SDK view Monitor: draws the frames of the attached camera's
 * channel (fitted, zoomed by a pinch up to setMaxZoom); a horizontal fling calls moveLeft or
 * moveRight of the OnClick given to onclick(), a tap calls click() and the click listener.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class Monitor extends View implements IRegisterIOTCListener {

	public interface OnClick {
		void moveLeft();

		void moveRight();

		void click();
	}

	private Camera camera;
	private int avChannel;
	private volatile Bitmap frame;
	private float maxZoom = 1f;
	private float zoom = 1f;
	private OnClick onClick;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final GestureDetector gestures;
	private final ScaleGestureDetector scaler;

	public Monitor(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (onClick != null)
					onClick.click();
				performClick();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (onClick != null && Math.abs(velocityX) > Math.abs(velocityY)) {
					if (velocityX < 0)
						onClick.moveLeft();
					else
						onClick.moveRight();
				}
				return true;
			}
		});
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
				invalidate();
				return true;
			}
		});
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
		zoom = Math.min(zoom, maxZoom);
	}

	public void onclick(OnClick onClick) {
		this.onClick = onClick;
	}

	public void attachCamera(Camera camera, int avChannel) {
		if (this.camera != null && this.camera != camera)
			deattachCamera();
		this.camera = camera;
		this.avChannel = avChannel;
		camera.registerIOTCListener(this);
	}

	/** Keeps the last frame on screen. */
	public void deattachCamera() {
		if (camera != null)
			camera.unregisterIOTCListener(this);
		camera = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaler.onTouchEvent(event);
		if (!scaler.isInProgress())
			gestures.onTouchEvent(event);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap bmp = frame;
		if (bmp == null || getWidth() == 0 || getHeight() == 0)
			return;
		float scale = Math.min((float) getWidth() / bmp.getWidth(), (float) getHeight() / bmp.getHeight()) * zoom;
		float w = bmp.getWidth() * scale;
		float h = bmp.getHeight() * scale;
		RectF dst = new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
		canvas.drawBitmap(bmp, null, dst, paint);
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
		if (camera == this.camera && avChannel == this.avChannel) {
			frame = bmp;
			postInvalidate();
		}
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm,
			int frameCount, int incompleteFrameCount) {
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
	}
}
