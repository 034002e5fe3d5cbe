/*
 * On any message, asks the activity to show its dialog with id 0. The message itself is never
 * read.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class AgreeShowDialogHandler extends Handler {
    final AgreeActivity activity;

    AgreeShowDialogHandler(AgreeActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        activity.showDialog(0);
    }
}
