/*
 * Runs when RequestHelper's message arrives. It always clears the busy state first. It then either
 * shows the error for the code in what, or reloads the window list and continues by the activity's
 * current state.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.net.server.AppSettings;

/** The counter status: an error code is shown; else booking (21) or the status dialog (20). */
final class ResultHandler extends Handler {
    final WindowRequestActivity activity;

    ResultHandler(WindowRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.setBusy(false);
        // arg1 is 1 only for success, as RequestHelper encodes it; on failure what holds the code
        // passed to the dialog.
        if (msg.arg1 != 1) {
            activity.showErrorDialog(msg.what);
            return;
        }
        // The window list is copied from AppSettings again, after the request, before either next
        // step runs.
        activity.windowList = AppSettings.getInstance().getWindowList();
        if (activity.state == WindowRequestActivity.MSG_BOOKING) {
            activity.goToBooking();
        } else {
            activity.handleResult();
        }
    }
}
