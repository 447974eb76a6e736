/*
 * Draws the picture through the product of two matrices: a base matrix that fits the drawable into
 * the padded view, and a supplementary matrix holding the user's zoom and pan. A pinch or double
 * tap scales the supplementary matrix between 1 and 3, and a one-finger move translates it while
 * zoomed. Every change goes through applyMatrix, which pulls the picture back against the view's
 * edges. A new drawable, scale type or size clears the zoom and refits the picture.
 */
package com.SelvoTro.PhotoPlayer.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView of the photo viewer that zooms with a pinch or a double tap and pans while zoomed.
 * The picture is first fitted as FIT_CENTER; the zoom works on top of that fit. A single tap is
 * passed on as a click. While the picture is not zoomed the pager takes horizontal drags.
 */
@SuppressLint("ViewConstructor")
public class PhotoView extends ImageView {
	private static final float MIN_SCALE = 1.0f;
	private static final float MAX_SCALE = 3.0f;
	private static final float DOUBLE_TAP_SCALE = 2.0f;

	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDrawMatrix = new Matrix();
	/**
	 * Scratch array that getScale refills on each call instead of allocating.
	 */
	private final float[] mValues = new float[9];
	private ScaleType mScaleType = ScaleType.FIT_CENTER;
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;
	private float mLastX, mLastY;

	/**
	 * The parent handler is not needed here: taps reach the page through the click listener.
	 */
	public PhotoView(Context context, Handler parentHandler) {
		super(context);
		// Calling super skips the override below, so the view draws with a matrix while mScaleType
		// keeps FIT_CENTER.
		super.setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// A double tap toggles the zoom. Any zoom returns to 1 and no zoom goes to 2; at
				// scale 1.5 the factor is 1 / 1.5, back to 1.
				float target = getScale() > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE;
				zoomBy(target / getScale(), e.getX(), e.getY());
				return true;
			}
		});
	}

	/**
	 * Keeps the requested type for the base fit; the view itself always draws with a matrix.
	 * The viewer asks for FIT_CENTER, the fit used here.
	 */
	@Override
	public void setScaleType(ScaleType scaleType) {
		// A MATRIX request changes nothing; any other type is stored and clears the zoom.
		if (scaleType != ScaleType.MATRIX) {
			mScaleType = scaleType;
			resetZoom();
		}
	}

	@Override
	public ScaleType getScaleType() {
		return mScaleType;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetZoom();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetZoom();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetZoom();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ViewParent parent = getParent();
		// A zoomed picture or a pinch keeps the drag; otherwise the pager may take it.
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
		}
		// Both detectors see every event. The pan below asks the scale detector first, so a pinch
		// does not also pan.
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && getScale() > MIN_SCALE) {
				mSuppMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
				applyMatrix();
			}
			// The last point is updated even when not panning, so a pan that follows a pinch does
			// not jump.
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Continue panning from the finger that stays.
			int index = event.getActionIndex() == 0 ? 1 : 0;
			mLastX = event.getX(index);
			mLastY = event.getY(index);
			break;
		default:
			break;
		}
		// Always consumes the event, so the detectors receive the rest of the gesture.
		return true;
	}

	private float getScale() {
		mSuppMatrix.getValues(mValues);
		// The supplementary matrix only scales uniformly and translates, so its x scale is the
		// zoom level, 1 when unzoomed.
		return mValues[Matrix.MSCALE_X];
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float scale = getScale();
		// The result is clamped to 1..3. At scale 2.5 a factor of 1.6 would give 4, so it stops at
		// 3 and the applied factor is 3 / 2.5 = 1.2.
		float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
		// Scaling about the focus keeps the point under the fingers or the tap in place.
		mSuppMatrix.postScale(target / scale, target / scale, focusX, focusY);
		applyMatrix();
	}

	private void resetZoom() {
		if (mSuppMatrix == null) {
			// Called from the ImageView constructor, before the fields exist.
			return;
		}
		mSuppMatrix.reset();
		updateBaseMatrix();
		applyMatrix();
	}

	private void updateBaseMatrix() {
		mBaseMatrix.reset();
		Drawable drawable = getDrawable();
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Without a drawable, a laid-out size or an intrinsic size, the base stays the identity.
		if (drawable == null || viewWidth <= 0 || viewHeight <= 0
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		RectF dst = new RectF(0, 0, viewWidth, viewHeight);
		// CENTER keeps the aspect ratio: a 2000x1000 picture in a 1000x1000 view is scaled by 0.5
		// and moved down by 250.
		mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
	}

	/**
	 * Keeps the zoomed picture over the view: centred where it is smaller, edge to edge where it
	 * is larger.
	 */
	private void applyMatrix() {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			// The base comes first and the zoom second, so the zoom works in view coordinates.
			mDrawMatrix.set(mBaseMatrix);
			mDrawMatrix.postConcat(mSuppMatrix);
			RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			mDrawMatrix.mapRect(rect);
			int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			float dx = boundDelta(rect.left, rect.right, viewWidth);
			float dy = boundDelta(rect.top, rect.bottom, viewHeight);
			// The correction also goes into the supplementary matrix, so it carries into later
			// gestures.
			mSuppMatrix.postTranslate(dx, dy);
			mDrawMatrix.postTranslate(dx, dy);
		} else {
			mDrawMatrix.reset();
		}
		setImageMatrix(mDrawMatrix);
	}

	private static float boundDelta(float start, float end, int size) {
		float length = end - start;
		if (length <= size) {
			// A picture no larger than the view is centred: 600 px wide at left 50 in a 1000 px
			// view moves by (1000 - 600) / 2 - 50 = 150.
			return (size - length) / 2 - start;
		}
		// A larger picture may leave no gap. A left edge at 30 moves back by 30, and a right edge
		// short of the size moves out to meet it.
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}
}
