/*
 * Applies a lock state to the menu icons, building the views first if needed; what 1 means locked,
 * anything else unlocked.
 */
package com.raltetix.rs.activity.edit.view;

import android.os.Handler;
import android.os.Message;

final class LockIconHandler extends Handler
{
  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (FloatingView.mainButton == null) {
      FloatingView.initViews();
    }
    if (paramMessage.what == 1)
      FloatingView.updateLockIcons(true);
    else
      FloatingView.updateLockIcons(false);
  }
}
