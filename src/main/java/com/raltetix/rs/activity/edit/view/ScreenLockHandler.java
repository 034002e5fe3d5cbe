/*
 * On any message, switches the menu to the locked icons and shows the screen-lock protection
 * notice through CursorOverlay.showMessage.
 */
package com.raltetix.rs.activity.edit.view;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.overlay.CursorOverlay;
import com.raltetix.rs.util.AppUtils;

final class ScreenLockHandler extends Handler
{
  @Override
  public final void handleMessage(Message paramMessage)
  {
    FloatingView.postLockState(true);

    CursorOverlay.showMessage(AppUtils.getString(com.raltetix.rs.activity.oneplus.R.string.screenlock_protection));
  }
}
