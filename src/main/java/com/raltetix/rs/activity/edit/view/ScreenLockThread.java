/*
 * Worker thread that sends the lock command over the session channel. On success it turns remote
 * input off, tells an open AutoConnActivity that chatting started and posts the locked icons. Only
 * then does it set the shared lock flag and notify LockNotifier.
 */
package com.raltetix.rs.activity.edit.view;

import android.content.Context;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.activity.edit.AutoConnActivity;
import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.error.AppException;
import com.raltetix.rs.lock.LockNotifier;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

/**
 * Sends the lock command off the UI thread. A false result becomes an AppException, so failure
 * ends in a network-error toast and leaves the flags unchanged.
 */
final class ScreenLockThread extends Thread
{
  @Override
  public final void run()
  {
    // true means only that the frame was queued on a live session (Channel.send). With no session,
    // or a closed link, this is false and ends like a network error.
    boolean flag = SessionManager.getInstance((Context) null).controller.sendCommand(231, 191);

    try {
      if (!flag) {
        throw new AppException("FloatingView", 20003, null);
      }

      SessionManager.getInstance((Context) null).setInputEnabled(false);

      // getClass().equals is an exact match, so a subclass of AutoConnActivity is not told.
      if (AppUtils.currentActivity.getClass().equals(AutoConnActivity.class))
        ((AutoConnActivity)AppUtils.currentActivity).notifyChattingStart();
      // screenLockHandler (a ScreenLockHandler) posts the locked icons and the protection
      // message to its looper.
      FloatingView.screenLockHandler.sendEmptyMessage(0);

      AgentFlags.screenLocked = true;
      LockNotifier.onLocked();
    }
    catch (AppException e)
    {
      Logger.error("FloatingView", e);
      AppUtils.postToast(FloatingView.context.getString(com.raltetix.rs.activity.oneplus.R.string.err_failnetwork));
    }
  }
}
