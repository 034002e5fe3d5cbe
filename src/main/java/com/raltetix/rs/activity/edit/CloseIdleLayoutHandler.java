/*
 * Background code sends a message here to put CloseActivity into its idle layout, applied on the
 * handler's looper thread.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

/**
 * Runs CloseActivity.showIdleLayout for every message; the message content is ignored.
 */
final class CloseIdleLayoutHandler extends Handler {
    final CloseActivity activity;

    CloseIdleLayoutHandler(CloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.showIdleLayout();
    }
}
