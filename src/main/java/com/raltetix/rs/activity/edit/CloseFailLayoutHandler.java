/*
 * Posting any message here switches CloseActivity to its failure layout on the handler's looper,
 * whatever thread sent it.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

/**
 * Runs CloseActivity.showFailLayout for every message; the message content is ignored.
 */
final class CloseFailLayoutHandler extends Handler {
    final CloseActivity activity;

    CloseFailLayoutHandler(CloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.showFailLayout();
    }
}
