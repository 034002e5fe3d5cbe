/*
 * On any message, shows the download dialog tagged REQUEST_UPDATE, but only while the activity's
 * isUpdateRequested is true; otherwise the message is dropped.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.activity.oneplus.R;

/** A newer version is offered: when updates are asked for, confirming starts it (event 1012). */
final class UpdateHandler extends Handler {
    final WindowIntroActivity activity;

    UpdateHandler(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isUpdateRequested()) {
            activity.showAlertDialog(activity.getString(R.string.update_title), activity.getString(R.string.update_desc),
                    activity.getString(R.string.common_download), WindowIntroActivity.REQUEST_UPDATE);
        }
    }
}
