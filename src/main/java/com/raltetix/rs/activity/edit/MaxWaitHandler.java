/*
 * On any message, if no session is active and the current wait number is non-zero, marks the wait
 * as cancelled, hides progress, removes pending timeout (what 1) and status-poll messages, and
 * sends a cancel request through pollHandler. WebResponseHandler's cancel branch reads
 * waitCancelled to show the time-out view.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.util.AppUtils;

final class MaxWaitHandler extends Handler {

    final StandByActivity activity;

    MaxWaitHandler(StandByActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        Log.d(this.activity.tag, "maxWaitHandler");
        if (!SessionManager.sessionActive && this.activity.currentInfo.waitNumber != 0) {
            this.activity.waitCancelled = true;
            AppUtils.hideProgress();
            this.activity.timeoutHandler.removeMessages(1);
            this.activity.pollHandler.removeMessages(StandByActivity.MSG_STATUS);
            this.activity.pollHandler.sendEmptyMessage(StandByActivity.MSG_CANCEL);
        }

    }
}
