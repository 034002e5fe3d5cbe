/*
 * On a click, passes the builder's negativeCode to the host activity's handleMessage with 0 as the
 * second argument, then dismisses the ExDialog. The builder's context must be an
 * ASPAbstractActivity, or the cast throws ClassCastException.
 */
package com.raltetix.rs.dialog;

import android.view.View;

import com.raltetix.rs.activity.edit.ASPAbstractActivity;

final class ChargeNoticeNegativeListener implements View.OnClickListener {
    final ChargeNoticeDialog dialogBuilder;
    private final ExDialog dialog;

    private ChargeNoticeNegativeListener(ChargeNoticeDialog chargeNoticeDialog, ExDialog exDialog) {
        dialogBuilder = chargeNoticeDialog;
        dialog = exDialog;
    }

    @Override
    public final void onClick(View view) {
        ((ASPAbstractActivity) dialogBuilder.context).handleMessage(dialogBuilder.negativeCode, 0);
        dialog.dismiss();
    }
}
