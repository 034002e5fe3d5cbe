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
    // Down: record the start time, the raw touch point and the window origin, and refresh the drag
    // bounds for snapToEdge.
    case 0:
      FloatingView.panelHandler.sendEmptyMessage(100);
      FloatingView.touchDownTime = System.currentTimeMillis();
      FloatingView.updateMaxBounds();
      FloatingView.touchStartX = event.getRawX();
      FloatingView.touchStartY = event.getRawY();
      FloatingView.touchOriginX = FloatingView.layoutParams.x;
      FloatingView.touchOriginY = FloatingView.layoutParams.y;
      break;
    case 1:
    // Up, cancel and pointer-up all end the drag by snapping to an edge.
    case 3:
    case 6:
      FloatingView.panelHandler.sendEmptyMessage(100);

      int x = (int)(event.getRawX() - FloatingView.touchStartX);
      int y = (int)(event.getRawY() - FloatingView.touchStartY);

      FloatingView.snapToEdge();
      break;
    case 2:
      int i = (int)(event.getRawX() - FloatingView.touchStartX);
      int j = (int)(event.getRawY() - FloatingView.touchStartY);

      // While a panel is open the button keeps its x, pinned to 0 when docked left, and moves only
      // vertically.
      if ((FloatingView.leftPanel.getVisibility() == 0) || (FloatingView.rightPanel.getVisibility() == 0)) {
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
    default:
    }

    // A long press or a real drag consumes the event so no click follows
    boolean consumed = false;
    // On the down event the elapsed time and the distance are both 0, so the down is not consumed
    // and a click can still follow.
    if (System.currentTimeMillis() - FloatingView.touchDownTime >= 200L
        || FloatingView.computeDistance(FloatingView.touchOriginX, FloatingView.touchOriginY, FloatingView.layoutParams.x, FloatingView.layoutParams.y) >= 5)
    {
      FloatingView.mainButton.setPressed(false);
      consumed = true;
    }

    return consumed;
  }
}
