/*
 * On reject, reports refusal through the StandByCallback, keeps the booking and cancel buttons
 * disabled, sends a reject request to pollHandler, dismisses the dialog and finishes the stand-by
 * activity.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class RejectClickListener implements DialogInterface.OnClickListener {

    final AgreementDialogCallback owner;

    RejectClickListener(AgreementDialogCallback owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.owner.owner.respondAgreement(false);
        this.owner.owner.setButtonsEnabled(false);
        this.owner.owner.activity.pollHandler.sendEmptyMessage(StandByActivity.MSG_REJECT);
        dialog.dismiss();
        this.owner.owner.activity.finish();
    }
}
