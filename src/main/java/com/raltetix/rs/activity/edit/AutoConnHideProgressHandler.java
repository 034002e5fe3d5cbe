/*
 * Hides the auto-connect activity's progress indicator on every message; no field of the message
 * is read.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class AutoConnHideProgressHandler extends Handler {
    final AutoConnActivity activity;

    AutoConnHideProgressHandler(AutoConnActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        this.activity.showProgress(false);
    }
}
