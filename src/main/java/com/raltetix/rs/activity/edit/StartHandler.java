/*
 * Whatever message arrives, this hides the progress indicator and shows one confirm dialog tagged
 * REQUEST_START_AUTO_CONN. The message's code is never read, so every failure gets the same text.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.activity.oneplus.R;

/** No counter can be used: the user is offered the connect screen (event 1014). */
final class StartHandler extends Handler {
    final WindowIntroActivity activity;

    StartHandler(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.showProgress(false);
        activity.showAlertDialog(activity.getString(R.string.request_check), activity.getString(R.string.advicer_nothing),
                activity.getString(R.string.common_confirm), WindowIntroActivity.REQUEST_START_AUTO_CONN);
    }
}
