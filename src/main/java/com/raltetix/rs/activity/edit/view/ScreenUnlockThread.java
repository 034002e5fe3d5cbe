/*
 * Runs the unlock steps in a fixed order: the command, remote input back on, AutoConnActivity told
 * that chatting ended, the icons reset through postLockState(false) and the support message shown.
 * The flag, LockNotifier and a CursorOverlay refresh come last.
 */
package com.raltetix.rs.activity.edit.view;

import android.content.Context;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.activity.edit.AutoConnActivity;
import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.error.AppException;
import com.raltetix.rs.lock.LockNotifier;
import com.raltetix.rs.overlay.CursorOverlay;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

/**
 * Mirror of ScreenLockThread. It sends the unlock command off the UI thread, re-enables remote input,
 * and shows the unlocked icons and the support message. A false result ends in the network-error
 * toast with nothing changed.
 */
final class ScreenUnlockThread extends Thread
{
  @Override
  public final void run()
  {
    // As with locking, true means only that the frame was queued on a live session, not that the
    // console acted on it.
    boolean flag = SessionManager.getInstance((Context) null).controller.sendCommand(231, 193);

    try {
      if (!flag)
        throw new AppException("FloatingView", 20003, null);
      SessionManager.getInstance((Context) null).setInputEnabled(true);

      // Exact class match: only an AutoConnActivity itself, not a subclass, hears
      // notifyChattingEnd.
      if (AppUtils.currentActivity.getClass().equals(AutoConnActivity.class))
        ((AutoConnActivity)AppUtils.currentActivity).notifyChattingEnd();

      // Locking sends to screenLockHandler directly, while unlocking goes through postLockState
      // with false.
      FloatingView.postLockState(false);

      CursorOverlay.showMessage(FloatingView.context.getString(com.raltetix.rs.activity.oneplus.R.string.common_support));

      // The flag is cleared only after the UI updates are posted, so a failure above leaves it
      // set.
      AgentFlags.screenLocked = false;
      LockNotifier.onUnlocked();
      CursorOverlay.refresh();
    } catch (AppException e) {
      Logger.error("FloatingView", e); 
      AppUtils.postToast(FloatingView.context.getString(com.raltetix.rs.activity.oneplus.R.string.err_failnetwork));
    }
  }
}
