/*
 * Lets code on any thread switch CloseActivity to its canceling layout by sending a message; the
 * switch runs on this handler's looper.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

/**
 * Runs CloseActivity.showCancelingLayout for every message; the message content is ignored.
 */
final class CloseCancelingLayoutHandler extends Handler {
    final CloseActivity activity;

    CloseCancelingLayoutHandler(CloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.showCancelingLayout();
    }
}
