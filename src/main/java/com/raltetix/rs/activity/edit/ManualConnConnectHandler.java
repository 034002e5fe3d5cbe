/*
 * Handler that applies a connect outcome to the manual-connect screen.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.config.AppConfig;

final class ManualConnConnectHandler extends Handler {
    final ManualConnActivity activity;

    ManualConnConnectHandler(ManualConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Only what == 1 counts as success. Any other value is failure.
        boolean success = message.what == 1;
        if (AppConfig.resultNotifyEnabled) {
            this.activity.setKeysEnabled(success);
        }

        // Progress is hidden on success and shown on failure.
        this.activity.showProgress(!success);
    }
}
