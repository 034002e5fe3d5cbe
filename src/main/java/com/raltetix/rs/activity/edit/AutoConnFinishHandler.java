/*
 * Closes the auto-connect activity by calling finish on it for any message, ignoring both what and
 * the payload.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class AutoConnFinishHandler extends Handler {
    final AutoConnActivity activity;

    AutoConnFinishHandler(AutoConnActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        this.activity.finish();
    }
}
