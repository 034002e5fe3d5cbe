/*
 * Switches CloseActivity to its reconnecting layout whenever a message arrives, so code on other
 * threads can change the view through this handler's looper.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

/**
 * Runs CloseActivity.showReconnectingLayout for every message; the message content is ignored.
 */
final class CloseReconnectingLayoutHandler extends Handler {
    final CloseActivity activity;

    CloseReconnectingLayoutHandler(CloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.showReconnectingLayout();
    }
}
