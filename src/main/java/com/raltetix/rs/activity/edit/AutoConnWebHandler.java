/*
 * Turns a message code into one network request, passing the activity's context, state observer
 * and error handler so that results come back through them. Code 10 asks for the server list of
 * the configured service. Codes 20, 30 and 50 act on the currently selected entry of the
 * activity's results array: 20 and 30 send its server id, and 50 sends the whole entry. Codes
 * matching no case start no request.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.util.AppUtils;

final class AutoConnWebHandler extends Handler {
    final AutoConnActivity activity;

    AutoConnWebHandler(AutoConnActivity autoConnActivity) {
        this.activity = autoConnActivity;
    }

    public final void handleMessage(Message msg) {
        Log.d(this.activity.TAG, "webRequrestHandler  msg.what : " + msg.what);
        // Stored before dispatch, so webState holds the last code even for codes that start no
        // request.
        this.activity.webState = msg.what;
        // prepareRequest runs for every code, including codes that match no case.
        AppUtils.prepareRequest();
        switch (this.activity.webState) {
            case 50:
                // Cases 50, 20 and 30 need results to be non-null and resultIndex to be within its
                // bounds, or the indexing throws. Here the last two arguments are passed as empty
                // strings.
                AppUtils.requestSessionDetail(
                        this.activity.context,
                        this.activity.stateObserver,
                        this.activity.errorHandler,
                        this.activity.results[this.activity.resultIndex],
                        "",
                        ""
                 );
                return;
            case 20:
                AppUtils.requestConnect(
                        this.activity.context,
                        this.activity.stateObserver,
                        this.activity.errorHandler,
                        this.activity.results[this.activity.resultIndex].serverId,
                        0
                 );
                return;
            case 30:
                AppUtils.requestStatus(
                        this.activity.context,
                        this.activity.stateObserver,
                        this.activity.errorHandler,
                        this.activity.results[this.activity.resultIndex].serverId,
                        0
                 );
                return;
            case 10:
                // The only case that does not read results or resultIndex.
                AppUtils.requestServerList(
                        this.activity.context,
                        this.activity.stateObserver,
                        this.activity.errorHandler,
                        AppConfig.SERVICE_ID
                 );
                return;
        }
    }
}
