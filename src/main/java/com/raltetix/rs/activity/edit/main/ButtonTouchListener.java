/*
 * Dims a button to 60% opacity while it is pressed and restores full opacity on release or cancel.
 */
package com.raltetix.rs.activity.edit.main;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

final class ButtonTouchListener implements View.OnTouchListener {
	final UserInfoActivity activity;
	private final Button button;
	
	ButtonTouchListener(UserInfoActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	public final boolean onTouch(View view, MotionEvent event)
	{
		// View.setAlpha exists only from API 11, so older versions get no feedback.
		if (Build.VERSION.SDK_INT < 11) return false;
		
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN: button.setAlpha(0.6F);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: button.setAlpha(1.0F);
		}
		// Returning false leaves the touch unconsumed, so the button's click listener still fires.
		return false;
	}
}
