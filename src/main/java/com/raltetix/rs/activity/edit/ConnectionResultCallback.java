package com.raltetix.rs.activity.edit;

import android.raltetix.rs.service.ServiceNotifier;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.core.settings.AppSettings;
import com.raltetix.rs.listener.ConnectListener;

final class ConnectionResultCallback extends ConnectListener {
    final ManualConnActivity activity;

    private ConnectionResultCallback(ManualConnActivity activity2) {
        this.activity = activity2;
    }

    /**
     * The byte argument is ignored. It only selects this package-private constructor.
     */
    ConnectionResultCallback(ManualConnActivity activity2, byte unused) {
        this(activity2);
    }

    @Override
    public void requestAgreement() {
        // The agreement dialog is shown through the activity's callback handler rather than from
        // this callback.
        this.activity.getCallbackHandler().post(new UserAgreementCallback(this), 0);
    }

    @Override
    public void onConnectResult(int result, boolean isSvrRedirect) {
        this.activity.setInputEnabled(true);
        ManualConnActivity.access$100(this.activity);
        // Only isSvrRedirect chooses between success and failure; result is not read. The notify
        // code depends on alternateMode, and only the non-alternate failure also resets settings.
        if (isSvrRedirect) {
            if (AgentFlags.alternateMode) {
                ServiceNotifier.notifySuccess(18);
            } else {
                ServiceNotifier.notifySuccess(12);
            }

        } else {
            if (AgentFlags.alternateMode) {
                ServiceNotifier.notifyFailure(22);
            } else {
                ServiceNotifier.notifyFailure(25);
                AppSettings.getInstance().reset();
            }

        }
    }
}
