/*
 * Drives the picture entirely through one Matrix, with scale type MATRIX. fit resets it whenever
 * the size or the drawable changes. The scale detector scales it around the fingers' focus, and
 * one-finger moves translate it, each change followed by keepInside. zoom tracks the total scale
 * relative to the fitted size and stays between 1 and MAX_ZOOM.
 */
package com.raltetix.rs.activity.edit.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its picture, zooms it with two fingers (up to MAX_ZOOM times) and moves a
 * zoomed picture with one finger, keeping its edges inside the view.
 */
public class TouchImageView extends ImageView {
	static final float MAX_ZOOM = 4f;

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float zoom = 1f;
	private float lastX, lastY;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor is clamped so zoom never leaves [1, MAX_ZOOM]. At zoom 3, a detector
				// factor of 2 becomes 4/3, giving exactly 4.
				float factor = Math.max(1f / zoom, Math.min(MAX_ZOOM / zoom, detector.getScaleFactor()));
				zoom *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				keepInside();
				return true;
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	/** Centres the whole picture in the view at zoom 1. */
	private void fit() {
		Drawable d = getDrawable();
		zoom = 1f;
		// matrix can still be null here, because ImageView's constructor may call setImageDrawable
		// before this class's field initializers have run.
		if (d == null || getWidth() == 0 || matrix == null) {
			return;
		}
		matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		setImageMatrix(matrix);
	}

	/**
	 * The drawable's bounds as they are currently drawn, mapped into view coordinates.
	 */
	private RectF shown() {
		Drawable d = getDrawable();
		RectF rect = new RectF(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
		matrix.mapRect(rect);
		return rect;
	}

	/** A picture smaller than the view stays centred; a larger one leaves no gap at its edges. */
	private void keepInside() {
		RectF r = shown();
		matrix.postTranslate(offset(r.left, r.right, getWidth()), offset(r.top, r.bottom, getHeight()));
		setImageMatrix(matrix);
	}

	private static float offset(float start, float end, float size) {
		if (end - start <= size) {
			// Fits along this axis, so it is centred. For example, start 10, end 70 and size 100
			// give (100-70-10)/2 = 10, moving it to 20..80.
			return (size - end - start) / 2;
		}
		// Larger than the view: a gap at the start (start 5) gives -5, a gap at the end (end 90,
		// size 100) gives +10, otherwise 0.
		return start > 0 ? -start : end < size ? size - end : 0;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		RectF r = shown();
		// The half-pixel slack keeps rounding error from reporting the picture as scrollable when
		// it sits at an edge.
		return direction < 0 ? r.left < -0.5f : r.right > getWidth() + 0.5f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Pans only while zoomed in and not in the middle of a pinch, so a fitted picture never
		// moves.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && zoom > 1f) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			keepInside();
		}
		// The last point is stored on every event, including DOWN, so the first MOVE measures from
		// where the finger landed.
		lastX = event.getX();
		lastY = event.getY();
		// Always consuming the event keeps the following MOVE events coming to this view.
		return true;
	}
}
