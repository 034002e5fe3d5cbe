/*
 * Hides the agree screen's progress indicator whenever any message arrives. The message's what
 * code and payload are never read.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class AgreeHideProgressHandler extends Handler {
    final AgreeActivity activity;

    AgreeHideProgressHandler(AgreeActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        activity.showProgress(false);
    }
}
