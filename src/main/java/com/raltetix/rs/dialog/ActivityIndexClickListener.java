/*
 * Turns a dialog button click into handleMessage(actionId, 0) on the builder's context and then
 * dismisses the dialog. The which-button argument is ignored, so the same action runs whichever
 * button holds this instance.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;

import com.raltetix.rs.activity.edit.ASPAbstractActivity;

final class ActivityIndexClickListener implements DialogInterface.OnClickListener {
    final BaseDialogBuilder builder;
    private final int actionId;

    ActivityIndexClickListener(BaseDialogBuilder baseDialogBuilder, int actionId) {
        builder = baseDialogBuilder;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((ASPAbstractActivity) builder.context).handleMessage(actionId, 0);
        dialogInterface.dismiss();
    }
}
