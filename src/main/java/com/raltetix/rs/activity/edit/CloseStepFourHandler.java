package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

/**
 * Runs CloseActivity.showCloseLayout for every message; the message content is ignored.
 */
final class CloseStepFourHandler extends Handler {
    final CloseActivity activity;

    CloseStepFourHandler(CloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.showCloseLayout();
    }
}
