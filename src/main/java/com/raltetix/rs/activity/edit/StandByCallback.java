package com.raltetix.rs.activity.edit;

import android.raltetix.rs.service.ServiceNotifier;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.listener.ConnectListener;

/**
 * Passes the connect result to the stand-by screen and to the service.
 */
final class StandByCallback extends ConnectListener {

    final StandByActivity activity;

    StandByCallback(StandByActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int code, boolean success) {
        // The UI message goes out first: 1 on success, 0 on failure. Success then sends an event
        // and failure an error, each code chosen by useAltEventCodes.
        this.activity.uiHandler.sendEmptyMessage(success ? 1 : 0);
        if (success) {
            if (AgentFlags.useAltEventCodes) {
                ServiceNotifier.sendEvent(18);
            } else {
                ServiceNotifier.sendEvent(12);
            }
        } else if (AgentFlags.useAltEventCodes) {
            ServiceNotifier.sendError(22);
        } else {
            ServiceNotifier.sendError(25);
        }

    }

    private static StandByActivity getActivity(StandByCallback callback) {
        return callback.activity;
    }

    /**
     * Enables or disables the booking and cancel buttons together; the agreement dialog's buttons
     * call this.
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
    public final void onAgreementRequest() {
        // The agreement dialog is built in AgreementDialogCallback when the dispatcher delivers
        // this.
        this.activity.getMessageDispatcher().dispatch(new AgreementDialogCallback(this), 0);
    }
}
