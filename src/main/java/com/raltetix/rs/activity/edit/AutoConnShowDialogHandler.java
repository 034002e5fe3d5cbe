/*
 * Lets any thread open AutoConnActivity's dialog 0 by sending a message, which runs showDialog on
 * the looper this handler was created on.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

/**
 * Every message opens dialog 0, whatever its what value.
 */
final class AutoConnShowDialogHandler extends Handler {
    final AutoConnActivity activity;

    AutoConnShowDialogHandler(AutoConnActivity autoConnActivity) {
        this.activity = autoConnActivity;
    }

    public final void handleMessage(Message msg) {
        this.activity.showDialog(0);
    }
}
