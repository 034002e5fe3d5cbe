/*
 * Click handler of the charge notice's positive button: it passes the builder's positiveCode, with
 * 0 as the second argument, to the context's handleMessage and then closes the dialog. If the
 * context is not an ASPAbstractActivity, the cast throws ClassCastException and the dialog stays
 * open.
 */
package com.raltetix.rs.dialog;

import android.view.View;

import com.raltetix.rs.activity.edit.ASPAbstractActivity;

final class ChargeNoticePositiveListener implements View.OnClickListener {
    final ChargeNoticeDialog dialogBuilder;
    private final ExDialog dialog;

    ChargeNoticePositiveListener(ChargeNoticeDialog chargeNoticeDialog, ExDialog exDialog) {
        dialogBuilder = chargeNoticeDialog;
        dialog = exDialog;
    }

    /**
     * The context must be an ASPAbstractActivity; positiveCode is reported before the dialog is
     * dismissed.
     */
    @Override
    public final void onClick(View view) {
        ((ASPAbstractActivity) dialogBuilder.context).handleMessage(dialogBuilder.positiveCode, 0);
        dialog.dismiss();
    }
}
