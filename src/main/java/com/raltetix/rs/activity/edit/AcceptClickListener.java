/*
 * Handles the agreement dialog's accept button: reports acceptance through the StandByCallback
 * reached via owner, re-enables the booking and cancel buttons, then dismisses the dialog.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class AcceptClickListener implements DialogInterface.OnClickListener {

    final AgreementDialogCallback owner;

    AcceptClickListener(AgreementDialogCallback owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.owner.owner.respondAgreement(true);
        this.owner.owner.setButtonsEnabled(true);
        dialog.dismiss();
    }
}
