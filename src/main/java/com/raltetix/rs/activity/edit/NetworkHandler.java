/*
 * Any message, whatever its content, shows the text AppException gives for code 20003 through the
 * activity's error display, on this handler's looper.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.error.AppException;

/** The network went away: the error is shown. */
final class NetworkHandler extends Handler {
    final WindowIntroActivity activity;

    NetworkHandler(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.showErrorMessage(AppException.getErrorMessage(20003));
    }
}
