/*
 * Lets other threads reach WindowRequestActivity.handleMessage on the handler's looper; only what
 * and arg1 are passed on, so obj and arg2 are dropped.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

/** Delivers an event (what, arg1) to the screen as a dialog button would. */
final class EventHandler extends Handler {
    final WindowRequestActivity activity;

    EventHandler(WindowRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg.what, msg.arg1);
    }
}
