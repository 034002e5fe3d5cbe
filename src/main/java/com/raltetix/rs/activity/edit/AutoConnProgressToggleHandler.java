/*
 * Sets progress visibility from the message code, but inverted: what 1 hides the progress, and any
 * other value, such as 0, shows it.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class AutoConnProgressToggleHandler extends Handler {
    final AutoConnActivity activity;

    AutoConnProgressToggleHandler(AutoConnActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        boolean show;
        if (msg.what == 1) {
            show = true;
        } else {
            show = false;
        }
        this.activity.showProgress(!show);
    }
}
