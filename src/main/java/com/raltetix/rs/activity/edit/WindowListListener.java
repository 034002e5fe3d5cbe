/*
 * Turns a connect result into a message for WindowIntroActivity's statusHandler. Its what is the
 * code, and arg1 is 1 for success or 0 otherwise.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.rs.listener.ConnectListener;

/** The window list's answer: the list is read again, or the status tells what failed. */
final class WindowListListener extends ConnectListener {
    final WindowIntroActivity activity;

    WindowListListener(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectResult(int code, boolean ok) {
        activity.statusHandler.obtainMessage(code, ok ? 1 : 0, 0).sendToTarget();
    }
}
