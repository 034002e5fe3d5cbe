/*
 * Connection listener for the manual-connect screen. requestAgreement hands the agreement dialog
 * to the activity's dispatcher, and the chosen button is later reported back through
 * respondAgreement. onConnectResult restores the input and title, then sends a status notification
 * that depends on the redirect flag and window mode.
 */
package com.raltetix.rs.activity.edit;

import android.raltetix.rs.service.RemoteApiService;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.listener.ConnectListener;

final class ConnectionResultCallback extends ConnectListener {
    final ManualConnActivity activity;

    private ConnectionResultCallback(ManualConnActivity activity2) {
        this.activity = activity2;
    }

    /**
     * The byte argument is ignored. It only gives the package a constructor apart from the private
     * one.
     */
    ConnectionResultCallback(ManualConnActivity activity2, byte unused) {
        this(activity2);
    }

    @Override
    public void requestAgreement() {
        // The dialog is not built here. A UserAgreementCallback is dispatched with 0, and its
        // onMessage shows the dialog.
        this.activity.getDispatcher().dispatch(new UserAgreementCallback(this), 0);
    }

    @Override
    public void onConnectResult(int result, boolean isSvrRedirect) {
        // Input is enabled again and the title refreshed before any branch, so every result leaves
        // the screen usable.
        this.activity.setInputEnabled(true);
        this.activity.refreshTitle();
        // Only isSvrRedirect chooses between success and failure; result is not read. The notify
        // code depends on isWindowMode, and only the non-window-mode failure also resets settings.
        if (isSvrRedirect) {
            if (AgentFlags.isWindowMode) {
                RemoteApiService.notifyStatus(18);
            } else {
                RemoteApiService.notifyStatus(12);
            }

        } else {
            if (AgentFlags.isWindowMode) {
                RemoteApiService.notifyAndReset(22);
            } else {
                RemoteApiService.notifyAndReset(25);
                AppSettings.getInstance().reset();
            }

        }
    }
}
