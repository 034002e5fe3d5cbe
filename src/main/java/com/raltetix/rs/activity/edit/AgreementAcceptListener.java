/*
 * Accept button of the user-agreement dialog: reports acceptance, shows the progress indicator
 * again and closes the dialog.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class AgreementAcceptListener implements DialogInterface.OnClickListener {
    final UserAgreementCallback owner;

    AgreementAcceptListener(UserAgreementCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // owner.owner is the ConnectionResultCallback that asked for the agreement, and its
        // activity is the ManualConnActivity.
        this.owner.owner.respondAgreement(true);
        this.owner.owner.activity.showProgress(true);
        dialog.dismiss();
    }
}
