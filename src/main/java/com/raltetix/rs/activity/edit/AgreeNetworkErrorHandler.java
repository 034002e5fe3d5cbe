/*
 * On any message, hides the progress indicator and then passes the text of the network-failure
 * string resource to the activity's sendText. The message contents are ignored.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.activity.oneplus.R;

final class AgreeNetworkErrorHandler extends Handler {
    final AgreeActivity activity;

    AgreeNetworkErrorHandler(AgreeActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        activity.showProgress(false);
        activity.sendText(activity.getString(R.string.err_failnetwork));
    }
}
