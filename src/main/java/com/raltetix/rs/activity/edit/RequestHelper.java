/*
 * Forwards a connect result to WindowRequestActivity's resultHandler as a message. Its what is the
 * code, and arg1 is 1 for success or 0 otherwise. When there is no handler yet or any more, the
 * result is dropped.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.rs.listener.ConnectListener;

/** The counter status answer, for resultHandler while the screen is open. */
final class RequestHelper extends ConnectListener {
    final WindowRequestActivity activity;

    RequestHelper(WindowRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectResult(int code, boolean ok) {
        if (activity.resultHandler != null) {
            activity.resultHandler.obtainMessage(code, ok ? 1 : 0, 0).sendToTarget();
        }
    }
}
