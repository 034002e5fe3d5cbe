/*
 * Handler whose handleMessage ignores every message, since the switch has only an empty default;
 * the activity field is not read.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class NoOpHandler extends Handler {

    final StandByActivity activity;

    NoOpHandler(StandByActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch(message.what) {
        default:
        }
    }
}
