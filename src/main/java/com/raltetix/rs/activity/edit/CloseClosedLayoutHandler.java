/*
 * A message from any thread makes CloseActivity show its closed layout, with the view change done
 * on this handler's looper.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

/**
 * Runs CloseActivity.showCloseLayout for every message; the message content is ignored.
 */
final class CloseClosedLayoutHandler extends Handler {
    final CloseActivity activity;

    CloseClosedLayoutHandler(CloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.showCloseLayout();
    }
}
