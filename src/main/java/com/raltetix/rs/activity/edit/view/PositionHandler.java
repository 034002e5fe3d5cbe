/*
 * Moves the floating window horizontally to the x carried in the message's what value; SlideThread
 * sends one per step.
 */
package com.raltetix.rs.activity.edit.view;

import android.os.Handler;
import android.os.Message;

final class PositionHandler extends Handler
{
  @Override
  public final void handleMessage(Message paramMessage)
  {
    FloatingView.layoutParams.x = paramMessage.what;
    FloatingView.rootView.setDrawingCacheEnabled(false);
    FloatingView.windowManager.updateViewLayout(FloatingView.rootView, FloatingView.layoutParams);
    FloatingView.rootView.setDrawingCacheEnabled(true);
  }
}
