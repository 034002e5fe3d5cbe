/*
 * Reject button of the user-agreement dialog: logs the click, resets the shared settings, reports
 * the refusal and closes the dialog.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;
import android.util.Log;

import com.raltetix.rs.net.server.AppSettings;

final class AgreementRejectListener implements DialogInterface.OnClickListener {
    final UserAgreementCallback owner;

    AgreementRejectListener(UserAgreementCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.e(this.owner.owner.activity.tag, "reject button click");
        // The reset happens before respondAgreement(false) runs, so the settings are already reset
        // when the refusal is reported.
        AppSettings.getInstance().reset();
        this.owner.owner.respondAgreement(false);
        dialog.dismiss();
    }
}
