/*
 * Routes WindowListListener's message, where what is the code and arg1 is 1 on success. Success
 * sends message 10 to pollHandler, any failure except code 20003 goes on to startHandler, and
 * 20003 gets no reply at all.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

/** A window-list request ended: arg1 1 reads the list again; a server refusal (what) offers the code screen. */
final class StatusHandler extends Handler {
    final WindowIntroActivity activity;

    StatusHandler(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 1) {
            activity.pollHandler.sendEmptyMessage(10);
        } else if (msg.what != 20003) {
            activity.startHandler.sendEmptyMessage(msg.what);
        }
    }
}
