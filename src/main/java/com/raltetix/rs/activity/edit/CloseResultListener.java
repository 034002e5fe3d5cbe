/*
 * Receives the close result and idle notice for the close screen.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.listener.CloseListener;

final class CloseResultListener extends CloseListener {
    final CloseActivity activity;

    CloseResultListener(CloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseResult(int code) {
        // Code 0 clears the session flag and finishes the activity. Any other code switches the
        // activity to its reconnect state.
        if (code == 0) {
            AgentFlags.sessionActive = false;
            this.activity.finish();
        } else {
            this.activity.dispatchReconnectState();
        }
    }

    @Override
    public void onIdle() {
        // Idle leads to exiting the app only if an exit was requested earlier through pendingExit.
        if (this.activity.pendingExit) {
            this.activity.exitApp();
        }
    }
}
