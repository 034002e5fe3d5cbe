/*
 * Drives the stand-by flow from request results. After a stand-by request it asks for status, then
 * keeps polling status every two seconds until session info exists, then cancels the timeout and
 * asks to connect. A successful connect starts the chat session. After a cancel it opens booking,
 * shows the time-out view, or finishes, depending on the activity's flags.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.raltetix.rs.service.RemoteApiService;
import android.util.Log;
import android.view.View;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.util.AppUtils;

final class WebResponseHandler extends Handler {

    final StandByActivity activity;

    WebResponseHandler(StandByActivity activity) {
        this.activity = activity;
    }

    /**
     * Reacts to the result of the request recorded in requestState. message.what carries the
     * success value.
     */
    public final void handleMessage(Message message) {
        Log.d(this.activity.tag, "webResponseHandler() state:" + this.activity.requestState + " success:" + message.what);
        AppUtils.hideProgress();
        final Message retryMessage;
        switch (this.activity.requestState) {
            case StandByActivity.MSG_STAND_BY:
                // The stand-by result is not checked; status polling starts either way.
                this.activity.pollHandler.sendEmptyMessage(StandByActivity.MSG_STATUS);
                break;
            case StandByActivity.MSG_STATUS:
                this.activity.spinner.setVisibility(View.VISIBLE);
                this.activity.cancelButton.setEnabled(true);
                this.activity.bookingButton.setEnabled(true);
                // While getSessionInfo returns null, each status response reposts MSG_STATUS 2000
                // ms later, so checks repeat every two seconds plus the request time; nothing is
                // posted once the activity is destroyed.
                if (AppSettings.getInstance().getSessionInfo() == null) {
                    // Not ready yet: poll the status again
                    retryMessage = new Message();
                    retryMessage.what = StandByActivity.MSG_STATUS;
                    if (!this.activity.destroyed) {
                        this.activity.pollHandler.sendMessageDelayed(retryMessage, 2000L);
                    }
                    break;
                }

                // Removing timeout message 1 stops the wait time-out once the session is known.
                this.activity.timeoutHandler.removeMessages(1);
                this.activity.pollHandler.sendEmptyMessage(StandByActivity.MSG_CONNECT);
                break;
            case StandByActivity.MSG_CONNECT:
                // forceExit suppresses starting the chat even after a successful connect;
                // message.what 1 is the success value that StandByCallback sent.
                if (!this.activity.forceExit) {
                    if (message.what == 1) {
                        this.activity.startChatSession();
                        RemoteApiService.notifyStatus(17);
                    }
                }
                break;
            case StandByActivity.MSG_CANCEL:
                Log.d(this.activity.tag, "StandBy Cancel complete");
                // The three flags are checked independently, so more than one branch can run for a
                // single cancel.
                if (this.activity.bookingRequested) {
                    Intent intent = new Intent(this.activity, BookingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }

                // Set by MaxWaitHandler when the maximum wait has passed: the screen switches to
                // the time-out text with the waiting and booking buttons.
                if (this.activity.waitCancelled) {
                    this.activity.spinner.setVisibility(View.GONE);
                    this.activity.cancelButton.setVisibility(View.GONE);
                    this.activity.waitingButton.setVisibility(View.VISIBLE);
                    this.activity.bookingButton.setVisibility(View.VISIBLE);
                    this.activity.titleText.setText(this.activity.getString(R.string.standby_advice_time_out));
                    this.activity.messageText.setText(this.activity.getString(R.string.fulltime_wait_fail));
                    this.activity.cancelButton.setEnabled(true);
                }

                if (this.activity.forcedStop || this.activity.cancelRequested) {
                    this.activity.finish();
                }
                break;
            default:
                // Unexpected states are only logged.
                Log.e(this.activity.tag, "state : " + message.what);
        }

    }

}
