/*
 * On any message, hides progress, initialises the activity's connector, then starts a
 * ConnectCheckThread so that the process check runs off this handler's thread.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class AutoConnStartHandler extends Handler {
    final AutoConnActivity activity;

    AutoConnStartHandler(AutoConnActivity autoConnActivity) {
        this.activity = autoConnActivity;
    }

    public final void handleMessage(Message msg) {
        this.activity.showProgress(false);
        this.activity.initConnector();
        new ConnectCheckThread(this).start();
    }
}
