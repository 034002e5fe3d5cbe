/*
 * Base of the overlay that draws the supporter's pointer. Subclasses supply the pointer drawables
 * and the click view with its layout, and they implement showing, drawing clicks and teardown.
 * Each instance builds its pointer view and window layout lazily, once. removeViews detaches the
 * pointer only while it is shown. The window manager and the last pointer view built are static
 * and shared across instances. That lets the static refresh and showMessage, which post their work
 * to the main thread, be called from anywhere without an instance.
 */
package com.raltetix.rs.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.raltetix.rs.util.AppUtils;

/**
 * The supporter's pointer in an overlay window over the phone's screen, and the messages shown
 * over it. The floating menu extends it; nothing here moves the pointer (no remote input exists).
 */
public abstract class CursorOverlay {
	/** Window manager of the overlay windows (the application's). */
	public static WindowManager overlayManager;
	/**
	 * The last pointer view built by any instance; refresh invalidates this one.
	 */
	private static View shownCursor;

	/**
	 * Pointer images set by subclasses. Only pointCursor is used here, and it is read once, when
	 * the pointer view is first built, so it must be set before the first getCursorView call.
	 */
	protected Drawable pointCursor;
	protected Drawable clickCursor;
	protected Drawable leftCursor;
	protected Drawable rightCursor;
	protected Drawable upCursor;
	protected Drawable downCursor;
	protected View clickView;
	protected WindowManager.LayoutParams clickParams;
	protected int clickX;
	protected int clickY;
	private ImageView cursorView;
	private WindowManager.LayoutParams cursorParams;

	protected CursorOverlay() {
		// Every construction reassigns this shared static from the application context.
		overlayManager = (WindowManager) AppUtils.context.getSystemService(Context.WINDOW_SERVICE);
	}

	public abstract void setActive(boolean active);

	protected abstract boolean showViews();

	protected abstract void drawClick();

	public abstract void destroy();

	protected View getCursorView() {
		if (cursorView == null) {
			cursorView = new ImageView(AppUtils.context);
			cursorView.setImageDrawable(pointCursor);
			shownCursor = cursorView;
		}
		return cursorView;
	}

	protected WindowManager.LayoutParams getCursorParams() {
		if (cursorParams == null) {
			// Over other apps, never focused or touched.
			cursorParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			// With top-left gravity, the layout's x and y are offsets from the screen's top-left
			// corner.
			cursorParams.gravity = Gravity.TOP | Gravity.LEFT;
		}
		return cursorParams;
	}

	protected void removeViews() {
		// isShown is false for a view that was never added or was already removed. That skips
		// removeView, which would fail for a view the window manager does not hold.
		if (cursorView != null && cursorView.isShown()) {
			overlayManager.removeView(cursorView);
		}
	}

	/** Shows a short message over the screen; callable from any thread. */
	public static void showMessage(final String message) {
		// A toast needs a looper thread, so the work is posted to the main one; the call returns
		// before the toast shows.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AppUtils.context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Redraws the pointer, e.g. after the screen was unlocked. */
	public static void refresh() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// shownCursor is null until some instance has built its pointer view. invalidate
				// must run on the main thread, hence the post.
				if (shownCursor != null) {
					shownCursor.invalidate();
				}
			}
		});
	}
}
