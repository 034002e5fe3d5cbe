/*
 * Drags the floating window and separates drags from taps. Touch-down records the finger position,
 * the window position and the time, and refreshes the bounds. Moves offset the window by the
 * finger's travel, and release, cancel or pointer-up snap it to the nearer edge. The return value
 * tells Android whether to suppress the click that ButtonClickListener would get.
 */
package com.raltetix.rs.activity.edit.view;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener
{
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      // Full opacity while the button is touched; snapToEdge's slide fades it again when it ends.
      FloatingView.panelHandler.sendEmptyMessage(100);
      FloatingView.touchDownTime = System.currentTimeMillis();
      FloatingView.updateMaxBounds();
      FloatingView.touchStartX = event.getRawX();
      FloatingView.touchStartY = event.getRawY();
      FloatingView.touchOriginX = FloatingView.layoutParams.x;
      FloatingView.touchOriginY = FloatingView.layoutParams.y;
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_POINTER_UP:
      FloatingView.panelHandler.sendEmptyMessage(100);

      FloatingView.snapToEdge();
      break;
    case MotionEvent.ACTION_MOVE:
      int i = (int)(event.getRawX() - FloatingView.touchStartX);
      int j = (int)(event.getRawY() - FloatingView.touchStartY);

      // With a side panel open only y follows the finger: docked left, x is pinned to 0, and
      // docked right, x keeps its value.
      if ((FloatingView.leftPanel.getVisibility() == View.VISIBLE) || (FloatingView.rightPanel.getVisibility() == View.VISIBLE)) {
        if (FloatingView.isDockedLeft) {
          FloatingView.layoutParams.x = 0;
        } else {
          FloatingView.layoutParams.x = FloatingView.layoutParams.x;
        }
      }
      else {
        FloatingView.layoutParams.x = (i + FloatingView.touchOriginX);
      }

      FloatingView.layoutParams.y = (j + FloatingView.touchOriginY);
      FloatingView.windowManager.updateViewLayout(FloatingView.rootView, FloatingView.layoutParams);
    // ACTION_MOVE falls through into the empty default.
    default:
    }

    // A long press or a real drag consumes the event so no click follows
    boolean consumed = false;
    // Example: a touch lifted after 150 ms with the window moved 3 px returns false and the click
    // fires; after 250 ms, or with 5 px of travel, it returns true.
    if (System.currentTimeMillis() - FloatingView.touchDownTime >= FloatingView.CLICK_TIME_THRESHOLD
        || FloatingView.computeDistance(FloatingView.touchOriginX, FloatingView.touchOriginY, FloatingView.layoutParams.x, FloatingView.layoutParams.y) >= FloatingView.DRAG_DISTANCE_THRESHOLD)
    {
      FloatingView.mainButton.setPressed(false);
      consumed = true;
    }

    return consumed;
  }
}
