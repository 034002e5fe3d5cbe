/*
 * Runs on the handler's looper to hide the progress display, then shows an alert with the posted
 * text and a confirm button carrying REQUEST_RETRY.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.activity.oneplus.R;

/** Shows the error text (obj); confirming it asks for the list again (event 1002). */
final class ErrorHandler extends Handler {
    final WindowIntroActivity activity;

    ErrorHandler(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.showProgress(false);
        // obj must be a String or null, or the cast throws.
        activity.showAlertDialog(activity.getString(R.string.network_error), (String) msg.obj,
                activity.getString(R.string.common_confirm), WindowIntroActivity.REQUEST_RETRY);
    }
}
