/*
 * Connection listener for the stand-by screen. It posts the connect result to resultHandler and
 * reports a status or error code to RemoteApiService. On requestAgreement it dispatches an
 * AgreementDialogCallback, whose dialog listeners call back into this object.
 */
package com.raltetix.rs.activity.edit;

import android.raltetix.rs.service.RemoteApiService;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.listener.ConnectListener;

final class StandByCallback extends ConnectListener {

    final StandByActivity activity;

    StandByCallback(StandByActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnectResult(int code, boolean success) {
        // The UI message goes out first: 1 on success, 0 on failure. Success then sends an event
        // and failure an error, each code chosen by isWindowMode.
        this.activity.resultHandler.sendEmptyMessage(success ? 1 : 0);
        if (success) {
            if (AgentFlags.isWindowMode) {
                // Window mode reports 18 on success and 22 on failure; otherwise the codes are 12
                // and 25.
                RemoteApiService.notifyStatus(18);
            } else {
                RemoteApiService.notifyStatus(12);
            }
        } else if (AgentFlags.isWindowMode) {
            RemoteApiService.notifyAndReset(22);
        } else {
            RemoteApiService.notifyAndReset(25);
        }

    }

    private static StandByActivity getActivity(StandByCallback callback) {
        return callback.activity;
    }

    /**
     * Used by both dialog listeners: accept re-enables the two buttons, and reject keeps them
     * disabled before the activity finishes.
     */
    void setButtonsEnabled(boolean enabled) {
        this.activity.bookingButton.setEnabled(enabled);
        this.activity.cancelButton.setEnabled(enabled);
    }

    private static void disableButtons(StandByCallback callback) {
        callback.activity.bookingButton.setEnabled(false);
        callback.activity.cancelButton.setEnabled(false);
    }

    @Override
    public final void requestAgreement() {
        // Dispatched with argument 0 rather than run directly; AgreementDialogCallback.onMessage
        // then builds and shows the dialog.
        this.activity.getDispatcher().dispatch(new AgreementDialogCallback(this), 0);
    }
}
