/*
 * Turns a message code into a stand-by server request. It records the code in requestState and
 * hides the progress. For stand-by, status, connect, cancel and reject it starts the matching
 * AppUtils request with resultHandler and serviceHandler, taking the key from currentInfo. The
 * response side reads requestState to know which request finished.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.util.AppUtils;

final class WebRequestHandler extends Handler {

    final StandByActivity activity;

    WebRequestHandler(StandByActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        Log.d(this.activity.tag, "webRequrestHandler() " + message.what);
        // WebResponseHandler switches on requestState, so storing the code here tells it which
        // request a response belongs to.
        this.activity.requestState = message.what;
        AppUtils.hideProgress();
        switch (this.activity.requestState) {
            default:
                Log.e(this.activity.tag, "state : " + message.what);
                // Unknown codes are logged, and the session info is fetched with its result
                // discarded.
                AppSettings.getInstance().getSessionInfo();
                break;
            case StandByActivity.MSG_STAND_BY:
                // The stand-by request carries the device's formatted phone number and an empty
                // final argument.
                String phoneNumber = AppUtils.formatPhoneNumber(AppUtils.getPhoneNumber(this.activity));
                AppUtils.requestStandBy(this.activity.context, this.activity.resultHandler, this.activity.serviceHandler, this.activity.currentInfo, phoneNumber, "");
                break;
            case StandByActivity.MSG_STATUS:
                AppUtils.requestStandByStatus(this.activity.context, this.activity.resultHandler, this.activity.serviceHandler, this.activity.currentInfo.statusKey);
                break;
            case StandByActivity.MSG_CONNECT:
                // Connect uses the shared server and session info and a new StandByCallback, which
                // reports the result to resultHandler and can raise the agreement dialog.
                AppUtils.requestConnect(this.activity.context, AppSettings.serverInfo, AppSettings.getInstance().getSessionInfo(), new StandByCallback(this.activity), this.activity.serviceHandler);
                break;
            case StandByActivity.MSG_CANCEL:
                AppUtils.requestStandByCancel(this.activity.context, this.activity.resultHandler, this.activity.serviceHandler, this.activity.currentInfo.cancelKey);
                break;
            case StandByActivity.MSG_REJECT:
                AppUtils.requestStandByReject(this.activity.context, this.activity.resultHandler, this.activity.serviceHandler, this.activity.currentInfo.rejectKey);
                break;
        }

    }
}
