/*
 * On any message, removes the floating root view from overlayManager and clears rootView, so the
 * next initViews inflates a new layout.
 */
package com.raltetix.rs.activity.edit.view;

import android.os.Handler;
import android.os.Message;

final class RemoveViewHandler extends Handler
{
  final FloatingView owner;

  RemoveViewHandler(FloatingView paramFloatingView)
  {
    this.owner = paramFloatingView;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (FloatingView.rootView != null)
    {
      FloatingView.overlayManager.removeView(FloatingView.rootView);
      FloatingView.rootView = null;
    }
  }
}
