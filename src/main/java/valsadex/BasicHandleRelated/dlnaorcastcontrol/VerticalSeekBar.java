/*
 * Lets a stock SeekBar stand upright: width and height are passed swapped to sizing and measuring,
 * the drawing is turned a quarter turn, and touches set progress from their vertical position.
 */
package valsadex.BasicHandleRelated.dlnaorcastcontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar drawn upright: the bottom is 0 and the top is the maximum (the push volume bar).
 */
public class VerticalSeekBar extends SeekBar {

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Swapped so the base class lays its track out along the view's height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The base class measured in the turned frame, so its result is swapped back.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		// The -90 turn plus the shift by the height puts the track, drawn left to right, into view
		// running bottom to top.
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			int height = getHeight() - getPaddingLeft() - getPaddingRight();
			if (height > 0) {
				float y = Math.max(0, Math.min(height, event.getY() - getPaddingLeft()));
				// The top gives max and the bottom gives 0: with max 100, height 200 and y 50,
				// progress is 100 - 25 = 75.
				setVerticalProgress(getMax() - (int) (getMax() * y / height));
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Sets the progress and moves the thumb; a plain setProgress does not redraw the turned bar.
	 */
	public void setVerticalProgress(int progress) {
		setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
}
